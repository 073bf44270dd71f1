/*
 * Builds a tabbed tour screen with one VillageTourFragment for each entry in the presenter's
 * catList, served by the inner pager adapter and bound to a SlidingTabLayout. onCreateExecute
 * inflates the layout and pushes the top bar below the status bar. It fills mFragments before the
 * adapter is attached, because the adapter's page count and pages read that list. Page titles come
 * from catList at the same index, so mFragments and catList must keep the same length and order.
 */
package com.peltelor.app.home.list.tourlist

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.VillageTourListBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.core.widget.TopView

/**
 *  description ：村落游列表页，每个分类一个 Fragment，通过 SlidingTabLayout 切换
 */
@Route(path = "/home/villageTourList")
class VillageTourListActivity : BaseMVPActivity<VillageTourListPresenter>(), ITourUI  {

    /**
     * Filled once in onCreateExecute, in catList order; the pager adapter reads it by position.
     */
    private var mFragments: ArrayList<Fragment> = ArrayList()
    private var chooseType: String? = null
    override fun getEmptyViewManager(): IEmptyViewManager? {
        TODO("Not yet implemented")
    }

    override fun getAdapter(): BaseRecyclerAdapter<VillageTourListBean>? {
        TODO("Not yet implemented")
    }

    override fun onRefreshCompleted(success: Boolean) {
        TODO("Not yet implemented")
    }

    override fun getPageName(): String {
        return "VillageTourListActivity"
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_village_tour_list)
        val topView = findViewById<TopView>(R.id.top_view)
        val layoutParams = topView?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The status bar height is added to any existing margin, so a margin of 0 and a 24px
            // status bar give a 24px top margin; this only happens when the params support
            // margins.
            layoutParams.topMargin = layoutParams.topMargin + ImmerseUtils.getStatusBarHeight()
            topView.layoutParams = layoutParams
        }
        topView?.setLeftImageClickListener { finishActivity() }

        (0 until mPresenter.catList.size).forEach {
            mFragments.add(VillageTourFragment.getInstance(mPresenter.catList[it].title,
                    mPresenter.catList[it].type)) }

        // Created after the fragment list is filled, so getCount sees every category.
        val adapter = MyPagerAdapter(supportFragmentManager)
        findViewById<ScrollableViewPager>(R.id.vp_village_tour).apply {
            this.adapter = adapter
        }
        // The tabs are bound after the pager has its adapter, because tab titles are taken from
        // the pager's adapter.
        findViewById<SlidingTabLayout>(R.id.tl_labor).setViewPager(findViewById<ViewPager>(R.id.vp_village_tour))
    }

    override fun getType(): String? {
        return chooseType.toString()
    }

    /**
     * With the two fixed categories the count is 2, and position n shows mFragments[n] under
     * catList[n].title.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mPresenter.catList[position].title
        }
    }
}

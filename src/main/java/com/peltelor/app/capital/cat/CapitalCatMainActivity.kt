/*
 * Shows one tab per category. On create it wires the back and search actions and asks the
 * presenter for type 1 categories. The presenter calls back into getCatList, which builds one
 * CapitalCatListFragment per category and binds the ScrollableViewPager and the SlidingTabLayout
 * to MyPagerAdapter. The adapter reads mFragments for pages and catList for titles, so both lists
 * must keep the same index order.
 */
package com.peltelor.app.capital.cat

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalCatListBean
import com.peltelor.app.capital.home.list.CapitalCatListFragment
import com.peltelor.app.capital.home.list.CapitalSearchListActivity
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.core.widget.TopView

@Route(path = "/capital/main/list")
class CapitalCatMainActivity : BaseMVPActivity<CapitalCatListPresenter>(), ICapitalCatListUI {
    private var mFragments = ArrayList<Fragment>()
    private var catList = ArrayList<CapitalCatListBean>()

    /**
     * Null data leaves the screen untouched. catList is replaced by the new list, but fragments
     * are appended to mFragments, which is not cleared here.
     */
    override fun getCatList(data: ArrayList<CapitalCatListBean>?) {
        data?.let {
            catList = it
            val size = it.size
            // Example: categories A with id 3 and B with id 7 give fragments ("A", "3") and ("B",
            // "7"), with the id passed as a string.
            for (i in 0 until size) {
                mFragments.add(
                    CapitalCatListFragment.getInstance(
                        it[i].catName,
                        it[i].id.toString()
                    )
                )
            }
            val mAdapter = MyPagerAdapter(supportFragmentManager)
            findViewById<ScrollableViewPager>(R.id.vp_capital_main).adapter = mAdapter
            findViewById<SlidingTabLayout>(R.id.tl_labor).setViewPager(
                findViewById(
                    R.id.vp_capital_main
                )
            )
            // An empty list has no tab 0, so selecting the first tab and bolding its title are
            // skipped.
            if (size > 0) {
                findViewById<SlidingTabLayout>(R.id.tl_labor).currentTab = 0
                val titleView: TextView = findViewById<SlidingTabLayout>(R.id.tl_labor).getTitleView(0)
                titleView.typeface = Typeface.DEFAULT_BOLD
            }
            findViewById<ScrollableViewPager>(R.id.vp_capital_main).offscreenPageLimit = 20
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_capital_main)
        findViewById<TopView?>(R.id.top_view_settings)?.let {
            it.setLeftImageClickListener { finishActivity() }
        }

        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@CapitalCatMainActivity, CapitalSearchListActivity::class.java)
            startActivity(intent)
        }
        // The list arrives asynchronously through getCatList once the request succeeds.
        mPresenter.getCatList(1)
    }

    public override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * getItem returns the prebuilt fragments instead of creating new ones. getPageTitle indexes
     * catList, so catList needs at least as many entries as mFragments.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return catList[position].catName
        }
    }
}

/*
 * Shows one village's detail header and, below it, a tabbed pager of notification lists. On
 * creation it asks the presenter for the detail, which arrives later through updateDetail. It then
 * builds one list fragment for each presenter tab title. The inner pager adapter reads page titles
 * from that same presenter list, so fragments and tab labels line up by position.
 */
package com.peltelor.app.showvillage.show.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.carbs.android.expandabletextview.library.ExpandableTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.detail.notify.VillageNotifyListFragment
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.core.widget.TopView

@Route(path = "/showvillage/detail")
class VillageDetailActivity : BaseMVPActivity<VillageDetailPresenter>() ,IVillageDetailUI {

    /**
     * Returns detailId, which stays empty when nothing assigns it.
     */
    override fun getVillageId(): String = detailId

    @Autowired(name = "detailId")
    @JvmField
    public var detailId: String = ""
    private val mFragments = ArrayList<Fragment>()

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.showvillage_activity_detail)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finish()
        }

        // The request is asynchronous, so the pager below is set up before the detail arrives
        // through updateDetail.
        mPresenter.getVillageDetail(detailId)
        // one list page per tab, notify types start at "1"
        repeat(mPresenter.tabTitle.size) {
            mFragments.add(VillageNotifyListFragment.getInstance("${it + 1}", detailId))
        }
        val supportFragmentManager = supportFragmentManager
       val myPagerAdapter =  MyPagerAdapter(supportFragmentManager, mFragments)
        findViewById<ScrollableViewPager>(R.id.vp_notify).adapter = myPagerAdapter
        findViewById<TabLayout>(R.id.tl_notify).setupWithViewPager(findViewById<ScrollableViewPager>(R.id.vp_notify))
        // A limit equal to the page count (four with the current titles) keeps every list fragment
        // alive while swiping. Without it, a page's view would be rebuilt, and its onViewCreated
        // would request the list again.
        findViewById<ScrollableViewPager>(R.id.vp_notify).offscreenPageLimit = mFragments.size

    }

    /**
     * Called from the presenter's success callback; each view takes its value straight from the
     * bean.
     */
    override fun updateDetail(data: VillageDetailBean?) {
        GlideUtils.loadURL(this,findViewById<ImageView>(R.id.iv_village_image),data?.villageImg,R.drawable.ic_default_detail)
        findViewById<TextView>(R.id.tv_num).text = "${data?.inPersonCounts}"
        findViewById<TextView>(R.id.tv_name).text = data?.villageName
        findViewById<TextView>(R.id.tv_desc).text = data?.villageWords
        findViewById<ExpandableTextView>(R.id.tv_info).text = data?.villageDesc
    }



    /**
     * Inner so getPageTitle can read the activity's presenter. Positions map one-to-one onto
     * mFragments and tabTitle, which the loop in onCreateExecute keeps the same length.
     */
    inner class MyPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) :
        FragmentStatePagerAdapter(fm) {
        private val fragmentList = fragments

        override fun getCount(): Int = fragmentList.size

        override fun getItem(position: Int): Fragment = fragmentList[position]


        override fun getPageTitle(position: Int): CharSequence {
            return mPresenter.tabTitle[position]
        }
    }
}

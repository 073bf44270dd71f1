/*
 * Shows a screen with two swipeable tabs of orders, each backed by its own list fragment. onCreate
 * fills catList first, then builds one fragment per entry whose catId is that entry's id as text.
 * It then wires a pager adapter that reads mFragments and catList by the same position, so both
 * lists must stay the same length and in the same order. The tab layout is bound to the pager only
 * after the adapter is set, and it takes its titles from getPageTitle.
 */
package com.peltelor.app.capital.order.list

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalCatListBean
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.widget.ScrollableViewPager

@Route(path = "/capital/order/list")
class MyCapitalOrderListActivity : BaseActivity() {

    private var mFragments = ArrayList<Fragment>()
    private var catList = ArrayList<CapitalCatListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_capital_order_list)
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener {
            finishActivity()
        }

        // Ids 0 and 1 become the tabs' catId strings "0" and "1", which each fragment returns as
        // its order status.
        catList.add(CapitalCatListBean(0, "已下单"))
        catList.add(CapitalCatListBean(1, "已取消"))
        for (i in 0 until catList.size) {
            mFragments.add(MyCapitalOrderListFragment.getInstance(catList.get(i).catName, catList.get(i).id.toString()))
        }
        val adapter = MyPagerAdapter(supportFragmentManager)
        findViewById<ScrollableViewPager>(R.id.vp_capital_main).setAdapter(adapter)
        findViewById<SlidingTabLayout>(R.id.tl_labor).setViewPager(findViewById<ScrollableViewPager>(R.id.vp_capital_main))
        findViewById<SlidingTabLayout>(R.id.tl_labor)?.currentTab = 0
        // Only the first tab's title is made bold, matching currentTab 0 above.
        val strangeRadioButton = findViewById<SlidingTabLayout>(R.id.tl_labor).getTitleView(0)
        strangeRadioButton.typeface = Typeface.DEFAULT_BOLD
        // With just two pages, a limit of 20 keeps both pages' fragments in place instead of
        // rebuilding one when the user swipes away.
        findViewById<ScrollableViewPager>(R.id.vp_capital_main).setOffscreenPageLimit(20)
    }

    /**
     * getItem and getPageTitle index both lists directly, so any position below getCount must
     * exist in catList as well.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return catList.get(position).catName
        }
    }
}

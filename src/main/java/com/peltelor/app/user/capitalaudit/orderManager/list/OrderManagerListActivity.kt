/*
 * Hosts two tabbed order lists: it builds one list fragment per category, hands them to a pager
 * through an inner adapter, and binds the sliding tab strip to that pager. The category list and
 * the fragment list share indices. The adapter's count, items and titles therefore line up only
 * while both lists are filled in the same order.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.CapitalCatListBean
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.widget.ScrollableViewPager

class OrderManagerListActivity :BaseActivity(){
    private var mFragments: ArrayList<Fragment> = arrayListOf()


    private var catList= arrayListOf<CapitalCatListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_manager_list)
        findViewById<ImageView>(R.id. iv_finish).setOnClickListener{finishActivity()}
        // Each category's id becomes its fragment's order-status string, so id 0 is sent as "0"
        // and id 1 as "1".
        catList.add(CapitalCatListBean(0,"已下单"))
        catList.add(CapitalCatListBean(1,"已取消"))

        for (i in catList.indices) {
            mFragments.add(OrderManagerListFragment.getInstance(catList.get(i).catName,catList.get(i).id.toString()))
        }

        val myPagerAdapter = MyPagerAdapter(supportFragmentManager)
        findViewById<ScrollableViewPager>(R.id.vp_capital_main).setAdapter(myPagerAdapter)
        findViewById<SlidingTabLayout>(R.id.tl_labor).setViewPager(findViewById<ScrollableViewPager>(R.id.vp_capital_main))
        findViewById<SlidingTabLayout>(R.id.tl_labor)?.currentTab = 0

        // Bolds the first tab title to mark the starting selection; nothing here changes the
        // bolding when the selected tab changes.
        findViewById<SlidingTabLayout>(R.id.tl_labor).getTitleView(0).setTypeface(Typeface.DEFAULT_BOLD)
        // With only two pages, a limit of 20 keeps both fragments' views alive, so switching tabs
        // never tears one down.
        findViewById<ScrollableViewPager>(R.id.vp_capital_main).setOffscreenPageLimit(20)



    }
    inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments.get(position)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return catList.get(position).catName
        }

    }

}

/*
 * Shows product categories as tabs over a view pager, one ShoppingCatListFragment per category,
 * with the total product count in the header. onCreateExecute requests the category list for type
 * 6 and the count. getCatList then prepends an all-products entry, builds the fragments and binds
 * the pager and tab layout, while countSuccess fills in the count text.
 */
package com.peltelor.app.home.list.shoppinglist

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peltelor.app.home.R
import com.peltelor.app.home.bean.CountBean
import com.peltelor.app.home.bean.ShoppingCatListBean
import com.peltelor.app.home.list.shoppinglist.fragment.ShoppingCatListFragment
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.utils.ImmerseUtils

import kotlinx.android.synthetic.main.activity_shopping_list.*

/**
 * 商品分类列表
 */
class ShoppingListActivity : BaseMVPActivity<ShoppingCatListPresenter>(), IShoppingListUI {

    override fun countSuccess(data: CountBean?) {
        if (data != null) {
            // For example, counts 12 shows "商品 : 12".
            tv_count.text = "商品 : " + data.counts
        }
    }

    // Fragments and catList share positions: fragment i shows category i, which MyPagerAdapter
    // relies on for its tab titles.
    private var mFragments: ArrayList<Fragment> = ArrayList()
    private var catList: ArrayList<ShoppingCatListBean> = ArrayList()


    override fun getCatList(data: ArrayList<ShoppingCatListBean>?) {
        if (data != null) {
            // catList and data are the same list, so the "全部" entry inserted below is catList's
            // first tab too; e.g. three fetched categories give four tabs.
            catList = data
            var all = ShoppingCatListBean(null , "全部",)
            data.add(0,all)

            for (i in catList.indices) {
                mFragments.add(ShoppingCatListFragment.getInstance(catList[i].catName!!,catList[i].id))
            }
            val fragmentManager : FragmentManager = supportFragmentManager
            val adapter = MyPagerAdapter(fragmentManager)

            vp_capital_main.adapter = adapter;
            tl_labor.setViewPager(vp_capital_main);
            // Keeps up to 20 pages on each side of the current one attached, so switching tabs
            // does not rebuild their views.
            vp_capital_main.offscreenPageLimit = 20
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_shopping_list)

        top_view?.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = it
                marginLayoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
                top_view?.layoutParams = marginLayoutParams
            }
        }
        top_view?.setLeftImageClickListener {
            finishActivity()
        }
        mPresenter.getCatList(6)
        mPresenter?.getCount()
    }



    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        //选项卡的文字，
        override fun getPageTitle(position: Int): CharSequence {
            return catList[position].catName!!
        }

        //viewpager中的组件数量
        override fun getCount(): Int {
            return mFragments.size
        }

        //每个选项卡返回的Fragment。
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}

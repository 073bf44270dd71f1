/*
 * Feeds a FragmentPagerAdapter from a list of BottomTabInfo: the page count is the list size, and
 * each page's Fragment is built by ARouter from the tab's path, with the tab attached as a
 * Parcelable under "key_bottom_tab_info".
 */
package com.peltelor.common.tab.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 底部导航栏ViewPager的适配器
 */
class BottomTabPagerAdapter(val list: ArrayList<BottomTabInfo>, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    /**
     * list的长度
     */
    override fun getCount(): Int {
        return list.size
    }

    /**
     * 获取list中指定位置的Fragment
     */
    override fun getItem(index: Int): Fragment {
        // The cast throws if the route at path yields something that is not a Fragment; an index
        // outside the list also throws.
        return ARouter.getInstance()
            .build(list[index].path)
            .withParcelable("key_bottom_tab_info", list[index])
            .navigation() as Fragment
    }
}

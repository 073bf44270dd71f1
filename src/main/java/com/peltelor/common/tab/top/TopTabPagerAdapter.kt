/*
 * Backs a top-tab ViewPager with a list of TopTabInfo: count and titles come straight from the
 * list, and each page Fragment is built by ARouter from the tab's path, with the tab passed under
 * TopTabInfo.KEY_IN_INTENT.
 */
package com.peltelor.common.tab.top

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 顶部选项卡的ViewPager的适配器
 */
class TopTabPagerAdapter(
    val list: ArrayList<TopTabInfo>, fragmentManager: FragmentManager
) :
    FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return list.size
    }

    /**
     * 获取指定位置的Fragment
     */
    override fun getItem(index: Int): Fragment {
        // An index outside the list throws here; the cast below throws if the route does not yield
        // a Fragment.
        val info = list[index]
        return ARouter.getInstance().build(info.path)
            .withParcelable(TopTabInfo.KEY_IN_INTENT, info)
            .navigation() as Fragment
    }

    /**
     * 获取标题
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Supplies the text a tab strip bound to this pager shows for each page.
        return list[position].title
    }
}

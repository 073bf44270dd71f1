/*
 * Turns a RadioGroup check change into a ViewPager page switch by matching the checked button id
 * against each tab's radioButtonId and jumping, without animation, to the matching index.
 */
package com.peltelor.common.tab.bottom

import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

/**
 * 底部选项卡点击事件监听器
 */
class OnTabCheckedChangeListener(
    private val viewPager: ViewPager?,
    val bottomTabList: ArrayList<BottomTabInfo>
) : RadioGroup.OnCheckedChangeListener {
    /**
     * 按钮选中监听
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // A null pager makes the listener do nothing.
        if (null != viewPager) {
            //判断点击的不是原本的选项卡，才切换当前选项卡
            val currentItem = viewPager.currentItem
            for (i in bottomTabList.indices) {
                val tab = bottomTabList[i]
                // The page only changes when the matched index differs from the current one, so
                // re-checking the shown tab leaves the pager as it is.
                if (checkedId == tab.radioButtonId && currentItem != i) {
                    viewPager.setCurrentItem(i, false)
                }
            }
        }
    }
}

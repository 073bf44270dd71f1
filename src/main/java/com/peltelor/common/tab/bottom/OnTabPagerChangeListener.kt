/*
 * Listens for ViewPager page changes while holding an optional RadioGroup; the scroll callbacks
 * are empty, and onPageSelected only checks the group's child count.
 */
package com.peltelor.common.tab.bottom

import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

/**
 * 对viewpager滑动切换的监听
 */
class OnTabPagerChangeListener(private val radioGroup: RadioGroup?) :
    ViewPager.OnPageChangeListener {
    /**
     * 滚动监听
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * 监听切换
     */
    override fun onPageSelected(position: Int) {
        // A null group counts as zero children through the elvis default.
        if ((radioGroup?.childCount ?: 0) == 0) {
            return
        }
    }

    /** 滚动状态监听 */
    override fun onPageScrollStateChanged(state: Int) {

    }

}

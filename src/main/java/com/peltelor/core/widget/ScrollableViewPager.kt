/*
 * ViewPager whose paging can be switched on and off; while it is off, touches are neither
 * intercepted from children nor used for paging.
 */
package com.peltelor.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ScrollableViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Starts false, so swiping stays disabled until setScrollable(true) is called.
     */
    private var mScrollable = false


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (mScrollable) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes the event, so it does not fall through to parent views.
        return if (mScrollable) super.onTouchEvent(ev) else true
    }

    fun setScrollable(scrollable: Boolean) {
        mScrollable = scrollable
        postInvalidate()
    }
}

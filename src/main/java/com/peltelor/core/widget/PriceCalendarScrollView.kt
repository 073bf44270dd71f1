/*
 * A ScrollView that stops its ancestors from intercepting touch events while a gesture is under
 * way, so an enclosing scrolling parent does not take the gesture over. The lock is set on down
 * and lifted on up or cancel.
 */
package com.peltelor.core.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.annotation.RequiresApi

/**
 * 价格日历滚动控件
 *
 */
class PriceCalendarScrollView : ScrollView {

    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action: Any = ev?.action ?: super.dispatchTouchEvent(ev)

        if (ev != null) {
            // This is set on the first event of each gesture, before super dispatches it, so the
            // parent sees the flag when it decides whether to intercept the moves that follow.
            if (action == MotionEvent.ACTION_DOWN) {
                this.requestDisallowInterceptTouchEvent(true)
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Clearing the flag when the gesture ends lets the parent intercept later gestures
                // again.
                requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}

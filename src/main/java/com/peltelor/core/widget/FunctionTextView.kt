/*
 * Text view that drops a new touch sequence starting within two seconds of the last accepted one,
 * so rapid repeated taps reach click handling only once. dispatchTouchEvent timestamps each
 * accepted ACTION_DOWN. It returns true for a rejected one without passing it to the superclass.
 */
package com.peltelor.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.peltelor.core.log.Logger

/**
 * 防连续点击TextView
 */
class FunctionTextView : AppCompatTextView {

    private var mPreviousClickMillis = 0L

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /* 初始化View */
    private fun initView(context: Context?, attrs: AttributeSet?) {

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val currentMillis = System.currentTimeMillis()
                if ((currentMillis - mPreviousClickMillis) < CLICK_INTERVAL) {
                    Logger.i(TAG, "FunctionTextView click is fast")
                    // The timestamp is not updated on rejection. For example, with taps at 0 ms
                    // and 1500 ms the second is dropped, and a third at 2100 ms is accepted
                    // because it is measured from 0.
                    return true
                }
                Logger.i(TAG, "FunctionTextView click is valid")
                // Only ACTION_DOWN is timed; other events of an accepted or rejected gesture fall
                // through to the superclass unchanged.
                mPreviousClickMillis = currentMillis
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val TAG = "FunctionTextView"

        /* 防连续点击时间间隔 */
        private const val CLICK_INTERVAL = 2000L
    }
}

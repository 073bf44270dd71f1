/*
 * Wraps ViewPager touch dispatch and interception in try/catch, so any Throwable thrown by the
 * superclass is logged through Logger and swallowed instead of propagating.
 */
package com.peltelor.core.widget.security

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.peltelor.core.log.Logger

/**
 * 带容错处理的[ViewPager]
 */
class SecurityViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    companion object {
        private const val TAG = "SecurityViewPager"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (t: Throwable) {
            Logger.i(TAG, "dispatchTouchEvent error:$t")
            // Returning false reports the event as unhandled, so the failed gesture is dropped and
            // the app keeps running.
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (t: Throwable) {
            Logger.i(TAG, "onInterceptTouchEvent error:$t")
            // Not intercepting leaves the event to the child views.
            false
        }
    }
}

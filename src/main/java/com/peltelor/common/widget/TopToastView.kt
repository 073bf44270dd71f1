/*
 * Shows a short message as a centered banner that fades in, stays for two seconds and then fades
 * out to GONE. showToast is the entry point: it hides the banner on empty input, and when a
 * message is already showing it cancels that message's pending hide and animation before calling
 * show. show launches one main-thread coroutine, kept in mJobDelay, that starts the fade-out;
 * detaching from the window cancels it.
 */
package com.peltelor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import com.peltelor.common.R
import com.peltelor.core.utils.app.PixelUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopToastView : AppCompatTextView {

    /**
     * 延时隐藏任务
     */
    private var mJobDelay:Job?= null

    /**
     * 淡入淡出动画
     */
    private var mFadeInAnimation: AlphaAnimation?= null
    private var mFadeOutAnimation: AlphaAnimation?=null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?
    ) {
        setBackground(resources.getDrawable(R.drawable.common_top_toast_bg))
        setPadding(0, PixelUtil.dip2px(3f), 0, PixelUtil.dip2px(3f))
        gravity = Gravity.CENTER
        setTextColor(resources.getColor(R.color.color_white))
        textSize = 13f
        // Starts hidden and becomes visible only through show.
        visibility = GONE

        mFadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        mFadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        mFadeOutAnimation?.duration = ANIMATION_DURATION
        mFadeInAnimation?.duration = ANIMATION_DURATION
        mFadeOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // Only the fade-out hides the view when it ends; the fade-in has no listener.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the delayed fade-out from starting after the view has left the window.
        if (mJobDelay?.isActive == true) {
            mJobDelay?.cancel()
        }
        clearAnimation()
    }

    fun show(message: String?) {
        this.visibility = VISIBLE
        text = message
        this.startAnimation(mFadeInAnimation)
        // Keeps at most one pending hide, so a repeat call restarts the full display time: the
        // fade-in runs 0–300 ms, and the fade-out starts at 2000 ms and ends near 2300 ms.
        mJobDelay?.cancel()
        mJobDelay = GlobalScope.launch(Dispatchers.Main) {
            delay(HIDE_DELAY_MILLIS) //延迟时间后，执行隐藏动画
            startAnimation(mFadeOutAnimation)
        }
    }


    fun showToast(message: String?) {
        // Null or empty text hides the banner at once rather than showing an empty bar.
        if (message.isNullOrEmpty()) {
            visibility = GONE
            return
        }

        //消息顶部提示已经显示，先结束前一个
        if (getVisibility() == VISIBLE) {
            visibility = GONE
            //取消前一个消息的隐藏任务
            if (mJobDelay?.isActive == true) {
                mJobDelay?.cancel()
            }
            // Clearing the running animation lets the new message fade in again from transparent.
            clearAnimation()
            show(message)
        } else {
            show(message)
        }
    }

    companion object {
        /**
         * 隐藏延时
         */
        private const val HIDE_DELAY_MILLIS = 2000L

        /**
         * 动画时长
         */
        private const val ANIMATION_DURATION: Long = 300
    }
}

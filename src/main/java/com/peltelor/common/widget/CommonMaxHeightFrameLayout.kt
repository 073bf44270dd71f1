/*
 * Caps a FrameLayout's height at a limit taken from the max_height attribute, which is read in dp
 * with a default of 158 and converted to pixels once at construction. onMeasure rewrites only the
 * height spec and then lets FrameLayout measure with it, so children are laid out within the cap.
 * The width spec passes through untouched.
 */
package com.peltelor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.peltelor.common.R
import com.peltelor.core.utils.app.PixelUtil

class CommonMaxHeightFrameLayout : FrameLayout {
    private var mMaxHeight = 0f

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonMaxHeightFrameLayout)
        // A missing attribute or a null array both fall back to 158 dp.
        val height = array?.getFloat(R.styleable.CommonMaxHeightFrameLayout_max_height, 158F) ?: 158F
        array?.recycle()
        mMaxHeight = PixelUtil.dip2px(height).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Despite their names, widthMode and widthSize hold the incoming height spec.
        var widthMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY) {
            // Exact and at-most offers clamp the same way. With a 200 px cap, an offer of 300 px
            // becomes 200 px and the mode is kept. An unspecified offer becomes at most the cap.
            widthSize = if (widthSize <= mMaxHeight) {
                widthSize
            } else {
                mMaxHeight.toInt()
            }
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // An unbounded offer becomes an AT_MOST bound at the cap, so the AT_MOST branch below
            // keeps it unchanged because it equals the cap.
            widthSize = mMaxHeight.toInt()
            widthMode = MeasureSpec.AT_MOST
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = if (widthSize <= mMaxHeight) {
                widthSize
            } else {
                mMaxHeight.toInt()
            }
        }

        // Only the height spec is rebuilt; the mode stays EXACTLY or AT_MOST as set above.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(widthSize, widthMode))
    }
}

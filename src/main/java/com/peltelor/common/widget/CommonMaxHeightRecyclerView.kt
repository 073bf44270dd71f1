/*
 * Measures the list as RecyclerView normally would, then shrinks its measured height to a cap when
 * the result is taller. It reuses the FrameLayout's styleable, so it reads the same max_height
 * attribute with the same 158 dp default.
 */
package com.peltelor.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.R
import com.peltelor.core.utils.app.PixelUtil

class CommonMaxHeightRecyclerView : RecyclerView {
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
        val height = array?.getFloat(R.styleable.CommonMaxHeightFrameLayout_max_height, 158F) ?: 158F
        array?.recycle()
        mMaxHeight = PixelUtil.dip2px(height).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal measure runs first, so the content's natural height is known before it is
        // compared with the cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredHeight = measuredHeight
        // Only shrinks: a list of 100 px under a 300 px cap keeps 100 px, while one of 500 px is
        // set to 300 px with its width kept.
        if (measuredHeight > mMaxHeight) {
            setMeasuredDimension(measuredWidth, mMaxHeight.toInt())
        }
    }
}

/*
 * Draws an image with a rounded counter badge near the right edge of the drawable, optionally
 * outlined by a ring. Size, colours, margins, ring width and text come from XML attributes read
 * once in init, which then builds the three paints from them. onDraw reads these fields after the
 * image itself is drawn, and setCounterText replaces the string and requests a redraw. An empty or
 * "0" counter draws no badge.
 */
package com.peltelor.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.peltelor.core.R

/**
 * @className RingCounterImageView
 *
 * 环形计数图片控件
 *
 */
class RingCounterImageView : AppCompatImageView {

    private var mCounter = "1"
    private var mCounterTextSize = 12f
    private var mCounterTextColor = Color.WHITE
    private var mCounterBgColor = Color.parseColor("#ff" + "f9382b")
    /**
     * This is half the badge height and also its corner radius, so a one-character badge is a
     * circle of this radius.
     */
    private var mCounterRadius = 20f
    private var mCounterMarginLeft = 0f
    private var mCounterMarginTop = 0f
    private var mRingColor = Color.WHITE
    /**
     * This is the outline stroke width; zero or less skips the outline.
     */
    private var mRingSize = 0f

    private lateinit var mCounterTextPaint: Paint
    private lateinit var mCounterBgPaint: Paint
    private lateinit var mRingPaint: Paint
    private val mOvalRectF = RectF()
    private val mRingRectF = RectF()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * 在矩形中央居中绘制文本
     *
     * @param label
     * @param paint
     * @param textLeft
     * @param textTop
     * @param textBottom
     * @param textWidth
     * @param canvas
     */
    private fun drawTextOnRectCenter(label: String, paint: Paint, textLeft: Float, textTop: Float, textBottom: Float, textWidth: Float, canvas: Canvas?) {
        val fontMetrics = paint.fontMetricsInt
        // The glyph box is centred vertically. Font metrics top is negative and bottom is
        // positive, so for rect top 0, bottom 40, metrics top -30 and bottom 8, the baseline is
        // (40+0-8+30)/2 = 31, and the text spans 1 to 39.
        val baseline = (textBottom + textTop - fontMetrics.bottom - fontMetrics.top) / 2f
        val measureWidth = paint.measureText(label)
        val drawX = textLeft + (textWidth - measureWidth) / 2
        canvas?.drawText(label, drawX, baseline, paint)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        if (context != null && attrs != null) {
            val tya = context.obtainStyledAttributes(attrs, R.styleable.RingCounterImageView)
            // When attrs is given but rcivText is absent, this yields "" rather than the "1"
            // default, so no badge is drawn.
            mCounter = tya.getString(R.styleable.RingCounterImageView_rcivText) ?: ""
            mCounterTextSize = tya.getDimension(R.styleable.RingCounterImageView_rcivTextSize, mCounterTextSize)
            mCounterTextColor = tya.getColor(R.styleable.RingCounterImageView_rcivTextColor, mCounterTextColor)
            mCounterBgColor = tya.getColor(R.styleable.RingCounterImageView_rcivBgColor, mCounterBgColor)
            mCounterRadius = tya.getDimension(R.styleable.RingCounterImageView_rcivRadius, mCounterRadius)
            mCounterMarginLeft = tya.getDimension(R.styleable.RingCounterImageView_rcivMarginLeft, mCounterMarginLeft)
            mCounterMarginTop = tya.getDimension(R.styleable.RingCounterImageView_rcivMarginTop, mCounterMarginTop)
            mRingColor = tya.getColor(R.styleable.RingCounterImageView_rcivRingColor, mRingColor)
            mRingSize = tya.getDimension(R.styleable.RingCounterImageView_rcivRingSize, mRingSize)
            tya.recycle()
        }
        mCounterTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mCounterTextColor
            textSize = mCounterTextSize
        }
        mCounterBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = mCounterBgColor
        }
        mRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mRingColor
            style = Paint.Style.STROKE
            strokeWidth = mRingSize
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // If there is no drawable, the badge is skipped too, because its position depends on the
        // drawable's bounds.
        if (mCounter.isEmpty() || "0" == mCounter) return

        drawable?.let {
            val drawableW = it.bounds.width()
            // The left edge of the badge is the right edge of a horizontally centred drawable,
            // plus the margin, minus one radius. For view width 100, drawable 60, margin 0 and
            // radius 20, this gives 50+30-20 = 60, so the first round end is centred on x = 80.
            val x = width / 2f + drawableW / 2f + mCounterMarginLeft - mCounterRadius
            // Text longer than one character widens the pill by the measured width of every
            // character after the first. For "12", the width of "2" is added.
            val w = if (mCounter.length == 1) mCounterRadius * 2 else mCounterRadius * 2 + mCounterTextPaint.measureText(mCounter.substring(1))
            val bottom = mCounterMarginTop + mCounterRadius * 2

            // 背景
            mOvalRectF.set(x, mCounterMarginTop, x + w, bottom)
            canvas?.drawRoundRect(mOvalRectF, mCounterRadius, mCounterRadius, mCounterBgPaint)

            // 数字文字
            drawTextOnRectCenter(mCounter, mCounterTextPaint, x, mCounterMarginTop, bottom, w, canvas)

            // 描边
            if (mRingSize > 0) {
                // Insetting every side by half the stroke keeps the whole ring inside the
                // background. A ring of 4 on a 40-high badge puts its path at 2 and 38, and its
                // stroke covers 0 to 40.
                val size2 = mRingSize / 2
                // 因为描边时，有一半看不到，所以这里补偿一下
                val x2 = x + size2
                val bottom2 = bottom - size2
                val top2 = mCounterMarginTop + size2

                mRingRectF.set(x2, top2, x + w - size2, bottom2)
                canvas?.drawRoundRect(mRingRectF, mCounterRadius, mCounterRadius, mRingPaint)
            }
        }
    }

    /**
     * 设置数字文字
     *
     * @param text
     */
    fun setCounterText(text: String?) {
        // Null clears the badge, and invalidate makes onDraw run again with the new text.
        mCounter = text ?: ""
        invalidate()
    }
}

/*
 * Draws a counter badge, a filled rounded rectangle with centered text and an optional outline
 * ring, over the top-right area of the radio button's top compound drawable. init runs from every
 * constructor, reads the styled attributes into the fields and then builds the three paints that
 * onDraw reuses. On each draw, onDraw places the badge from the view's horizontal center, half the
 * top drawable's width and the margins, and widens it for longer text. It then paints the
 * background, the text and the ring in that order. setCounterText swaps the text and triggers a
 * redraw.
 */
package com.peltelor.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.peltelor.core.R

/**
 * 带计数器的radiobutton
 */
class RingCounterRadioButton : AppCompatRadioButton {

    /**
     * Badge text; an empty string or exactly "0" hides the badge. "1" stays only when no
     * attributes are given, because an unset rcrbText attribute becomes "".
     */
    private var mCounter = "1"
    /**
     * Pixel value, since getDimension returns pixels; it is used only when the attribute is
     * missing.
     */
    private var mCounterTextSize = 12f
    private var mCounterTextColor = Color.WHITE
    /**
     * The lateinit paints are created at the end of init, which every constructor calls, so onDraw
     * can rely on them.
     */
    private lateinit var mCounterTextPaint: Paint
    private lateinit var mCounterBgPaint: Paint
    private var mCounterBgColor = Color.parseColor("#FFF9382B")
    /**
     * Half the badge height and its corner radius, so a one-character badge is a circle 2 × radius
     * wide.
     */
    private var mCounterRadius = 20f
    private var mCounterMarginLeft = 0f
    private var mCounterMarginTop = 0f
    private lateinit var mRingPaint: Paint
    private var mRingColor = Color.WHITE
    /**
     * Ring stroke width; 0 (the default) turns the ring off in onDraw.
     */
    private var mRingSize = 0f

    /**
     * Reused on every draw so onDraw allocates no rectangles.
     */
    private val mOvalRectF = RectF()
    private val mRingRectF = RectF()

    /**
     * Code-created instances have no attributes, so init only builds paints from the field
     * defaults.
     */
    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Centers the text in the box. For top 0, bottom 40, font top -30 and bottom 8, baseline = (40
     * + 0 - 8 + 30) / 2 = 31, so the glyphs span 1 to 39. x is left plus half the space the
     * measured text leaves free.
     */
    private fun drawTextOnRectCenter(
        text: String,
        paint: Paint,
        left: Float,
        top: Float,
        bottom: Float,
        drawWidth: Float,
        canvas: Canvas?
    ) {
        val fontMetrics = paint.fontMetricsInt
        val baseline =
            (bottom + top - fontMetrics.bottom.toFloat() - fontMetrics.top.toFloat()) / 2
        val copyRight = left + (drawWidth - paint.measureText(text)) / 2
        canvas?.drawText(text, copyRight, baseline, paint)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Attributes are read only when both context and attrs exist; otherwise the field defaults
        // stand.
        if (context != null && attrs != null) {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.RingCounterRadioButton)
            mCounter = obtainStyledAttributes.getString(R.styleable.RingCounterRadioButton_rcrbText)
                ?: ""
            mCounterTextSize =
                obtainStyledAttributes.getDimension(
                    R.styleable.RingCounterRadioButton_rcrbTextSize,
                    mCounterTextSize
                )
            mCounterTextColor =
                obtainStyledAttributes.getColor(
                    R.styleable.RingCounterRadioButton_rcrbTextColor,
                    mCounterTextColor
                )
            mCounterBgColor =
                obtainStyledAttributes.getColor(
                    R.styleable.RingCounterRadioButton_rcrbBgColor,
                    mCounterBgColor
                )
            mCounterRadius =
                obtainStyledAttributes.getDimension(
                    R.styleable.RingCounterRadioButton_rcrbRadius,
                    mCounterRadius
                )
            mCounterMarginLeft =
                obtainStyledAttributes.getDimension(
                    R.styleable.RingCounterRadioButton_rcrbMarginLeft,
                    mCounterMarginLeft
                )
            mCounterMarginTop =
                obtainStyledAttributes.getDimension(
                    R.styleable.RingCounterRadioButton_rcrbMarginTop,
                    mCounterMarginTop
                )
            mRingColor =
                obtainStyledAttributes.getColor(
                    R.styleable.RingCounterRadioButton_rcrbRingColor,
                    mRingColor
                )
            mRingSize =
                obtainStyledAttributes.getDimension(
                    R.styleable.RingCounterRadioButton_rcrbRingSize,
                    mRingSize
                )
            // Recycled after the last read, because the array must not be used afterwards.
            obtainStyledAttributes.recycle()
        }
        // Paints are built after the attributes so they carry the styled values; later field
        // changes do not reach them.
        mCounterTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCounterTextPaint.color = mCounterTextColor
        mCounterTextPaint.textSize = mCounterTextSize

        mCounterBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCounterBgPaint.style = Paint.Style.FILL
        mCounterBgPaint.color = mCounterBgColor

        mRingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mRingPaint.color = mRingColor
        mRingPaint.style = Paint.Style.STROKE
        // A stroke straddles its path, so half of this width falls on each side of the ring
        // rectangle.
        mRingPaint.strokeWidth = mRingSize
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Only "0" itself hides the badge; "00" or " " still draw.
        if (mCounter.isNotEmpty() && "0" != mCounter) {
            // compoundDrawables is ordered left, top, right, bottom; without a top drawable no
            // badge is drawn.
            val drawable = compoundDrawables.getOrNull(1) ?: return
            // 获取顶部图片的宽度
            val topDrawableWidth = drawable.bounds.width()
            // 椭圆区域
            val circleLeft =
                width / 2f + topDrawableWidth / 2f + mCounterMarginLeft - mCounterRadius
            // 计算文字宽度
            val circleWidth = if (mCounter.length == 1) {
                // Single character: width equals height, giving a circle.
                mCounterRadius * 2
            } else {
                // Extra width is the measured width of every character after the first. For radius
                // 20 and "12", the width is 40 plus the width of "2".
                mCounterRadius * 2 + mCounterTextPaint.measureText(mCounter.substring(1))
            }
            // Measured from the view's top edge, not from its padding.
            val circleTop = mCounterMarginTop
            val circleBottom = circleTop + mCounterRadius * 2
            val circleRight = circleLeft + circleWidth
            mOvalRectF.set(circleLeft, circleTop, circleRight, circleBottom)
            // Corner radius equals half the height, so the short ends are semicircles.
            canvas?.drawRoundRect(
                mOvalRectF,
                mCounterRadius,
                mCounterRadius,
                mCounterBgPaint
            )
            // 画文字
            drawTextOnRectCenter(
                mCounter, mCounterTextPaint,
                circleLeft,
                circleTop,
                circleBottom,
                circleWidth,
                canvas
            )
            // 画外圈
            if (mRingSize > 0) {
                // The rectangle grows by half the stroke so the stroke's inner edge lines up with
                // the badge edge.
                val offset = mRingSize / 2
                val ringRadius = mCounterRadius + mRingSize
                mRingRectF.set(
                    circleLeft - offset,
                    circleTop - offset,
                    circleRight + offset,
                    circleBottom + offset
                )
                canvas?.drawRoundRect(mRingRectF, ringRadius, ringRadius, mRingPaint)
            }
        }
    }

    /**
     * Null becomes "", which hides the badge; invalidate() is enough because the badge does not
     * change the view's measured size.
     */
    fun setCounterText(text: String?) {
        mCounter = text ?: ""
        invalidate()
    }
}

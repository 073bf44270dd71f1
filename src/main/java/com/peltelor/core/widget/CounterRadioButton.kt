/*
 * Radio button that draws a filled circular badge with short text near the top compound drawable.
 * init reads the badge look from XML attributes once and builds the two paints from them. After
 * that, only the text can change, through setCounterText, which invalidates the view so onDraw
 * runs again. onDraw lets the parent draw first, then paints the circle and centres the text in
 * the circle's bounding square.
 */
package com.peltelor.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.peltelor.core.R

class CounterRadioButton : AppCompatRadioButton {

    /* 角标文字 */
    private var mCounter = "1"

    /* 角标文字大小 */
    private var mCounterTextSize = 12f

    /* 角标文字颜色 */
    private var mCounterTextColor = Color.WHITE

    /* 角标文字画笔 */
    private lateinit var mCounterTextPaint: Paint

    /* 角标背景画笔 */
    private lateinit var mCounterBgPaint: Paint

    /* 角标背景色 */
    private var mCounterBgColor = Color.parseColor("#FFF9382B")

    /* 角标背景半径 */
    private var mCounterBgRadius = 20f

    /* 角标左边距 */
    private var mCounterMarginLeft = 0f

    /* 角标上边距 */
    private var mCounterMarginTop = 0f

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * 将文字绘制在矩形区域内的中间位置
     */
    private fun drawTextOnRectCenter(text: String, paint: Paint, left: Float, top: Float, bottom: Float, drawWidth: Float, canvas: Canvas?) {
        val fontMetricsInt = paint.fontMetricsInt
        // The baseline centres the text's full height in the square. For example, top 0, bottom 40
        // and font metrics top -12, bottom 3 give (0 + 40 - 3 + 12) / 2 = 24.5.
        val starty = (top + bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2f // 文本绘制起点
        val startx = left + (drawWidth - paint.measureText(text)) / 2 // 文本绘制起点
        canvas?.drawText(text, startx, starty, paint)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        if (context != null && attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CounterRadioButton)
            // A missing counterText attribute becomes an empty string, which hides the badge,
            // while a view built in code without attrs keeps the default "1".
            mCounter = typedArray.getString(R.styleable.CounterRadioButton_counterText) ?: ""
            // getDimension returns pixels, so the defaults 12f and 20f act as raw pixel values
            // when an attribute is absent.
            mCounterTextSize = typedArray.getDimension(R.styleable.CounterRadioButton_counterTextSize, mCounterTextSize)
            mCounterTextColor = typedArray.getColor(R.styleable.CounterRadioButton_counterNumTextColor, mCounterTextColor)
            mCounterBgColor = typedArray.getColor(R.styleable.CounterRadioButton_counterBgColor, mCounterBgColor)
            mCounterBgRadius = typedArray.getDimension(R.styleable.CounterRadioButton_counterBgRadius, mCounterBgRadius)
            mCounterMarginLeft = typedArray.getDimension(R.styleable.CounterRadioButton_counterMarginLeft, mCounterMarginLeft)
            mCounterMarginTop = typedArray.getDimension(R.styleable.CounterRadioButton_counterMarginTop, mCounterMarginTop)
            typedArray.recycle()
        }

        // The paints take colour and size only here; nothing later changes them, so only the badge
        // text can be updated after construction.
        mCounterTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mCounterTextColor
            textSize = mCounterTextSize
        }
        mCounterBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mCounterBgColor
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Only an empty string or exactly "0" hides the badge; any other text, such as "00" or
        // long words, is drawn unclipped.
        if (mCounter.isEmpty() || mCounter == "0") {
            return
        }
        val drawables = compoundDrawables
        // Index 1 of compoundDrawables is the top drawable; without one there is nothing to anchor
        // the badge, so it is not drawn.
        if (drawables.isEmpty() || drawables.size < 2) {
            return
        }
        val drawableTop = drawables[1] ?: return

        val imageWidth = drawableTop.bounds.width()
        // 角标X轴中心点坐标假如没有角标X轴偏移值，则设置为imageWidth / 2f + width / 2f
        val cx = imageWidth / 2f + width / 2f + mCounterMarginLeft
        // The badge is centred on cx. For example, width 100, drawable 40, radius 20 and margin 0
        // give cx 70 and left 50, so the circle spans x 50 to 90, starting at mCounterMarginTop.
        val left = cx - mCounterBgRadius
        val top = mCounterMarginTop
        val bottom = top + 2 * mCounterBgRadius
        // 绘制角标背景
        canvas?.drawCircle(left + mCounterBgRadius, top + mCounterBgRadius, mCounterBgRadius, mCounterBgPaint)

        // 绘制角标文字
        drawTextOnRectCenter(mCounter, mCounterTextPaint, left, top, bottom, 2 * mCounterBgRadius, canvas)
    }

    /**
     * Null is stored as empty, which hides the badge on the next draw.
     */
    fun setCounterText(counterText: String?) {
        mCounter = counterText ?: ""
        invalidate()
    }
}

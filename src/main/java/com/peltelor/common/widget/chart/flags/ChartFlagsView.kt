/*
 * Draws one centred row of legend entries, each a filled circle in the item's colour followed by
 * its title. Sizes and colours are read once from styled attributes in initView and copied into
 * two paints. setData stores the list and asks for a redraw, and onDraw lays the entries out from
 * those fields. Items flagged onlyDrawColor take no space and are not drawn, and entries never
 * wrap onto a second line.
 */
package com.peltelor.common.widget.chart.flags

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.peltelor.common.R
import com.peltelor.common.widget.chart.ChartItem
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 *
 * desc： 用于显示图标各个标记
 *
 */
class ChartFlagsView : View {

    /**
     * 标志的文字size
     */
    private var mFlagTextSize: Float = 12f

    /**
     * 标志的文字颜色
     */
    @ColorInt
    private var mFlagTextColor: Int = Color.BLACK

    /**
     * 标志的圆形半径大小
     */
    private var mFlagCircleRadius: Float = 5f

    /**
     * 文字和圆形的padding
     */
    private var mFlagCircleTextPadding: Float = 5f

    /**
     * 各个标记之间的padding
     */
    private var mFlagPadding: Float = 10f

    /**
     * 文字画笔
     */
    private var mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 圆形画笔
     */
    private var mCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Held by reference, so later changes to the same list show on the next draw. It stays null
     * until setData, and onDraw draws nothing while it is null or empty.
     */
    private var mData: ArrayList<ChartItem>? = null

    /**
     * Every constructor ends in initView, so attribute defaults and paint setup are the same
     * however the view is created.
     */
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
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * 获得text和circle的最大高度
     */
    private fun getTextCircleMaxSize(): Float {
        // Row height is the larger of the text size and the circle diameter. With the defaults, 12
        // against 2 × 5 = 10 gives 12. onMeasure and onDraw both use it, so the drawn row fits the
        // measured height.
        return if (mFlagTextSize > mFlagCircleRadius * 2) {
            mFlagTextSize
        } else {
            mFlagCircleRadius * 2
        }
    }


    private fun initView(context: Context?, attrs: AttributeSet?) {
        // With a null context no attributes are read and the field defaults stay, but the paints
        // below are still set.
        context?.let {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.ChartFlagsView)

            obtainStyledAttributes.let {
                // 文字大小
                mFlagTextSize =
                    it.getDimension(R.styleable.ChartFlagsView_chart_flags_text_size, mFlagTextSize)
                // 文字颜色
                mFlagTextColor =
                    it.getColor(R.styleable.ChartFlagsView_chart_flags_text_color, mFlagTextColor)
                // 圆形半径
                mFlagCircleRadius = it.getDimension(
                    R.styleable.ChartFlagsView_chart_flags_circle_radius,
                    mFlagCircleRadius
                )
                // 文字和圆形内边距
                mFlagCircleTextPadding = it.getDimension(
                    R.styleable.ChartFlagsView_chart_flags_circle_text_padding,
                    mFlagCircleTextPadding
                )
                // 各个标记之间的间隔
                mFlagPadding =
                    it.getDimension(R.styleable.ChartFlagsView_chart_flags_padding, mFlagPadding)
                it.recycle()
            }

        }
        // 设置画笔属性
        mCirclePaint.style = Paint.Style.FILL
        // Runs after the attributes are read, so the paint takes the styled size and colour rather
        // than the defaults.
        mTextPaint.textSize = mFlagTextSize
        mTextPaint.color = mFlagTextColor

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val list = mData ?: return
        if (canvas == null || list.isEmpty()) {
            return
        }
        // 绘制区域宽度
        val width: Float = width - paddingLeft - paddingRight.toFloat()
        // 圆形宽度
        val drawCount = list.count { !it.onlyDrawColor }
        // For 3 drawn entries with radius 5, flag padding 10 and circle-text padding 5, the
        // circles take 30, the gaps 2 × 10 = 20 and the margins 15. With 90 of text in a 300-wide
        // area, the row starts (300 − 155) / 2 = 72.5 past paddingLeft.
        val circleSize: Float = drawCount * 2f * mFlagCircleRadius

        // 各个标记之间的的宽度
        val spaceSize: Float = (drawCount - 1) * mFlagPadding

        // 文字和圆形之间的内边距
        val textMarginSize = drawCount * mFlagCircleTextPadding

        // 文字总宽度
        var totalTextLength = 0f
        for (item in list) {
            if (!item.onlyDrawColor) {
                totalTextLength += mTextPaint.measureText(item.title)
            }
        }
        // 开始绘制的左边界位置
        var drawX: Float = (width - (totalTextLength + circleSize + spaceSize + textMarginSize)) / 2 + paddingLeft
        // 开始绘制的上边界位置
        val drawY: Float = paddingTop.toFloat()


        val textCircleMaxSize = getTextCircleMaxSize()
        list.forEach {
            if (!it.onlyDrawColor) {
                // 绘制圆形
                mCirclePaint.color = it.color
                // The centre is lowered by half the spare row height so the circle sits vertically
                // centred. With row height 12 and radius 5, the centre is 6 below the top.
                canvas.drawCircle(
                    drawX + mFlagCircleRadius,
                    drawY + mFlagCircleRadius + (textCircleMaxSize - 2 * mFlagCircleRadius) / 2,
                    mFlagCircleRadius,
                    mCirclePaint
                )

                drawX += 2 * mFlagCircleRadius + mFlagCircleTextPadding

                val textLeft = drawX
                val textTop = drawY
                // The text box is exactly the title width and one row high, and
                // drawTextOnRectCenter centres the title within it.
                val textRight: Float = drawX + mTextPaint.measureText(it.title)
                val textBottom = drawY + textCircleMaxSize
                // 绘制文字
                DrawTextUtils.drawTextOnRectCenter(
                    canvas,
                    mTextPaint,
                    it.title,
                    textLeft,
                    textTop,
                    textRight,
                    textBottom
                )

                // The next entry starts one flag padding after this title, matching the (drawCount
                // − 1) gaps in the width sum.
                drawX = textRight + mFlagPadding
            }
        }
    }


    /**
     * The parent's height spec is replaced by an exact one row plus vertical padding, so a
     * wrap_content or match_parent height has no effect. The width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            // 以最大的高度为正常高度
            MeasureSpec.makeMeasureSpec(
                (getTextCircleMaxSize() + paddingTop + paddingBottom).roundToInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setData(list: ArrayList<ChartItem>) {
        mData = list
        // postInvalidate allows calls from off the main thread. The height does not depend on the
        // data, so no relayout is requested.
        postInvalidate()
    }
}

/*
 * Draws a floating info popup for one histogram item: a title, a total line and one coloured line
 * per part, on a rounded, shadowed background. drawInfo formats the texts, sizes the popup from
 * the widest line and the builder's spacing, and shifts it back toward the view's drawing rect. It
 * then draws the background and the text in that order. The last drawn bounds are kept so
 * isPointInInfoView can hit-test taps against the popup.
 */
package com.peltelor.common.widget.chart.histogram.horizontal

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.peltelor.common.widget.chart.shadow.ShadowConfig
import com.peltelor.common.widget.chart.utils.ChartTextUtils
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import java.util.Locale
import kotlin.math.roundToInt

/**
 *
 * desc： 信息提示展示辅助类
 *
 */

class DrawInfoHelper(val builder: DrawInfoBuilder) {

    // 标注标题画笔
    private val mTitlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 标注部分画笔
    private val mPartPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 背景阴影绘制
    private val mBackground: Drawable

    /**
     * These are the bounds of the most recently drawn popup. The rect starts empty, so
     * isPointInInfoView returns false until drawInfo has run.
     */
    private val mDrawRect: RectF


    init {
        // 背景
        mBackground = ShadowConfig.Builder()
            .setShadowRadius(builder.shadowSize)
            .setRadius(builder.rectRadius)
            .setColor(builder.contentBgColor)
            .builder()

        // 标题画笔
        mTitlePaint.color = builder.titleTextColor
        mTitlePaint.isFakeBoldText = builder.titleTextBold
        mTitlePaint.textSize = builder.titleTextSize

        // 标注部分画笔
        mPartPaint.textSize = builder.itemTextSize
        mPartPaint.isFakeBoldText = builder.itemTextBold

        mDrawRect = RectF()
    }


    /**
     * 绘制当前需要展示的信息
     * @param canvas 画布
     * @param item 当前点击的项目
     * @param xInView 在整个view里面的x点距离
     * @param yInView 在整个view里面的y点距离
     * @param viewDrawRect view的绘制范围，避免提示信息绘制到外面去了
     */
    fun drawInfo(
        canvas: Canvas,
        item: HistogramItem,
        xInView: Float,
        yInView: Float,
        viewDrawRect: Rect
    ) {


        val detailItemList = item.partList
        val size = detailItemList.size

        // 设置总量展示

        val totalInfo = when (item.total) {
            is Double, is Float -> {
                // Floating totals use the Double formatter and Int or Long are grouped as whole
                // numbers. Any other type is shown through its string form.
                item.totalInfoName + ": " + ChartTextUtils.commaSeparationNumber(item.total.toDouble())
            }
            is Int, is Long -> {
                // formatWholeNumber groups both Int and Long totals, so a Long of 3000000000
                // becomes 3,000,000,000.
                item.totalInfoName + ": " + formatWholeNumber(item.total)
            }
            else -> {
                item.totalInfoName + ": " + item.total
            }
        }

        // 总量文字宽度
        val totalSize = mPartPaint.measureText(totalInfo)


        // The starting width is the wider of the title, measured with the title paint, and the
        // total line. The part lines below can only widen it.
        var contentMaxSize = Math.max(mTitlePaint.measureText(item.name), totalSize)

        detailItemList.forEach {
            when (it.value) {
                is Double, is Float -> {
                    // The formatted line is written back onto the part, so the draw loop below
                    // reads partText without formatting again.
                    it.partText = it.name + ": " + ChartTextUtils.commaSeparationNumber(it.value.toDouble())
                }
                is Int, is Long -> {
                    it.partText = it.name + ": " + formatWholeNumber(it.value)
                }
                else -> {
                    it.partText = it.name + ": " + it.value
                }
            }

            val measureText = mPartPaint.measureText(it.partText)
            if (measureText > contentMaxSize) {
                contentMaxSize = measureText
            }
        }


        // 计算弹窗宽度
        val dialogWidth = contentMaxSize +
                2 * builder.shadowSize +
                builder.paddingLeft +
                builder.paddingRight

        // 计算弹窗高度 =  标题 + 标题和总量之间的距离 + 详细项目个数 * 详细项高度 + 详细项之间距离 + 内部pad +阴影大小
        val dialogHeight = (builder.itemTextSize + builder.itemTextPadding) +
                (builder.itemTextSize +
                        builder.itemTextPadding) * size -
                builder.itemTextPadding +
                (builder.titleTextSize + builder.titleToBottom) +
                builder.paddingTop + builder.paddingBottom + builder.shadowSize * 2


        // 弹窗左边位置
        var left = xInView
        // 弹窗右边位置
        var right = left + dialogWidth

        // Only overflow past the right edge is corrected, by sliding the popup left by the excess.
        // A popup ending at 1100 in a rect ending at 1000 moves 100 to the left.
        if (right > viewDrawRect.right) {
            val width = right - viewDrawRect.right
            right -= width
            left -= width
        }

        // 弹窗顶部位置
        var top = yInView
        // 弹窗底部位置
        var bottom = top + dialogHeight
        // With the default builder, a title and two parts give a height of (36 + 12) + 2 × 48 − 12
        // + (36 + 36) + 36 + 36 + 2 × 24 = 324. A tap at y 900 in a rect ending at 1000 therefore
        // moves the popup up by 224.
        if (bottom > viewDrawRect.bottom) {
            val height = bottom - viewDrawRect.bottom
            top -= height
            bottom -= height
        }


        // Stored before drawing, so the hit area matches what is drawn next.
        mDrawRect.let {
            it.left = left
            it.right = right
            it.top = top
            it.bottom = bottom
        }


        mBackground.setBounds(
            left.roundToInt(), top.roundToInt(),
            right.roundToInt(), bottom.roundToInt()
        )
        mBackground.draw(canvas)


        // Text starts inside both the shadow and the inner padding. Every row spans the widest
        // line's width and is left-aligned and vertically centred in its box.
        var drawLeft = left + builder.shadowSize + builder.paddingLeft
        var drawTop = top + builder.shadowSize + builder.paddingTop

        var drawRight = drawLeft + contentMaxSize

        // 绘制标题
        DrawTextUtils.drawTextOnRectCenterLeft(
            canvas, mTitlePaint, item.name,
            drawLeft, drawTop, drawRight, drawTop + builder.titleTextSize
        )

        drawTop += (builder.titleTextSize + builder.titleToBottom)
        val item_space = builder.itemTextPadding + builder.itemTextSize

        // The total line takes the title colour. This reset is needed because the previous call
        // left the paint in the last part's colour.
        mPartPaint.color = mTitlePaint.color
        // 绘制总信息展示
        DrawTextUtils.drawTextOnRectCenterLeft(
            canvas, mPartPaint, totalInfo,
            drawLeft, drawTop, drawRight, drawTop + builder.itemTextSize
        )
        drawTop += (builder.itemTextPadding + builder.itemTextSize)
        detailItemList.forEach {
            mPartPaint.color = it.color
            DrawTextUtils.drawTextOnRectCenterLeft(
                canvas, mPartPaint, it.partText,
                drawLeft, drawTop, drawRight, drawTop + builder.itemTextSize
            )
            // Rows step by one row height plus one gap, the same spacing the height sum assumed.
            drawTop += item_space
        }
    }


    /**
     * 判断所给点是否在弹窗范围内
     * @param x x点
     * @param y y点
     */
    fun isPointInInfoView(x: Float, y: Float): Boolean {
        return mDrawRect.contains(x, y)
    }

    private fun formatWholeNumber(value: Number): String {
        val longValue = value.toLong()
        // Values that fit in an Int go through the Int overload of commaSeparationNumber. Larger
        // Longs are formatted with Locale.US grouping, which uses commas.
        return if (longValue in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) {
            ChartTextUtils.commaSeparationNumber(longValue.toInt())
        } else {
            String.format(Locale.US, "%,d", longValue)
        }
    }

}

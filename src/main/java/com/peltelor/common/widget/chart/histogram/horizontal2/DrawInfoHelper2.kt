/*
 * Draws the floating info box for one group of a horizontal histogram: a shadowed, rounded
 * background holding the group name, a total row (label plus a comma-grouped sum after a yen sign)
 * and one line per part. drawInfo first measures every text to find the widest line, which sets
 * the box width. It then adds the fixed row heights to get the box height and shifts the box left
 * or up until it fits inside viewDrawRect. Only then does it draw. As a side effect it writes each
 * part's partText. isPointInInfoView tests against the rectangle saved by the latest drawInfo
 * call, so it only makes sense after a draw.
 */
package com.peltelor.common.widget.chart.histogram.horizontal2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.peltelor.common.widget.chart.shadow.ShadowConfig
import com.peltelor.common.widget.chart.utils.ChartTextUtils
import com.peltelor.common.widget.chart.utils.DrawTextUtils

import java.util.Locale

import kotlin.math.max
import kotlin.math.roundToInt

/**
 *  绘制横向直方图中的分组信息框
 *
 */
class DrawInfoHelper2(val builder: DrawInfoBuilder2) {

    private val mTitlePaint: Paint
    private val mItemPaint: Paint
    private val mTotalTitlePaint: Paint
    private val mTotalContentPaint: Paint
    /**
     * Built once from the builder settings; drawInfo sets its bounds again on every call before
     * drawing it.
     */
    private val mBackground: Drawable

    /**
     * Bounds of the box from the latest drawInfo call, kept for hit testing; it stays empty until
     * the first draw.
     */
    private val mDrawRect = RectF()

    init {
        // 带阴影的圆角背景
        mBackground = ShadowConfig.Builder()
            .setShadowRadius(builder.shadowSize)
            .setRadius(builder.rectRadius)
            .setColor(builder.contentBgColor)
            .builder()
        mTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTitlePaint.color = builder.titleTextColor
        mTitlePaint.isFakeBoldText = builder.titleTextBold
        mTitlePaint.textSize = builder.titleTextSize.toFloat()

        mItemPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mItemPaint.textSize = builder.itemTextSize.toFloat()
        mItemPaint.isFakeBoldText = builder.itemTextBold
        mItemPaint.color = builder.itemTextColor

        mTotalTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTotalTitlePaint.textSize = builder.totalTitleTextSize.toFloat()
        mTotalTitlePaint.isFakeBoldText = builder.totalTitleTextBold
        mTotalTitlePaint.color = builder.totalTitleTextColor

        mTotalContentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTotalContentPaint.textSize = builder.totalContentTextSize.toFloat()
        mTotalContentPaint.isFakeBoldText = builder.totalContentTextBold
        mTotalContentPaint.color = builder.totalContentTextColor
    }

    /**
     * An empty RectF contains no point, so this returns false before the first draw; the left and
     * top edges count as inside, the right and bottom edges do not.
     */
    fun isPointInInfoView(x: Float, y: Float): Boolean {
        return mDrawRect.contains(x, y)
    }

    fun drawInfo(
        canvas: Canvas,
        data: HistogramData2,
        item: HistogramItem2,
        xInView: Float,
        yInView: Float,
        viewDrawRect: Rect
    ) {
        var xInView = xInView
        var yInView = yInView
        val itemList = item.partList
        val itemTextCount = itemList.size
        // 计算各个文字的宽度，并且得出最长的宽度作为矩形框的宽度（最长宽度一定是 总标题+内容 或 分项或组别标题）
        val totalContentText =
            " ¥" + ChartTextUtils.commaSeparationNumber(item.partTotalDouble)
        val totalContentTextWidth = mTotalContentPaint.measureText(totalContentText)
        val totalTitleText = item.totalTitleText
        val totalTitleTextWidth = mTotalTitlePaint.measureText(totalTitleText)
        // The total label and its amount are drawn side by side on one row, so their widths add up
        // to that row's width.
        var textMaxWidth = totalContentTextWidth + totalTitleTextWidth
        textMaxWidth = Math.max(mTitlePaint.measureText(item.name), textMaxWidth)
        for (itemData in itemList) {
            val value = itemData.value
            // The text is stored on the part so that the drawing loop below can reuse it without
            // formatting again; format arguments are name, count, then the grouped value.
            itemData.partText =
                when (value) {
                    is Double, is Float -> {
                        // A Float is widened to Double before grouping, so both types share one
                        // path.
                        String.format(data.itemTextFormat, itemData.name, itemData.count, ChartTextUtils.commaSeparationNumber(value.toDouble()))
                    }
                    is Int -> {
                        String.format(data.itemTextFormat, itemData.name, itemData.count, ChartTextUtils.commaSeparationNumber(value.toInt()))
                    }
                    is Long -> {
                        // Values outside the Int range are grouped here so they are not cut down.
                        val longText = if (value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) ChartTextUtils.commaSeparationNumber(value.toInt()) else String.format(Locale.US, "%,d", value)
                        String.format(data.itemTextFormat, itemData.name, itemData.count, longText)
                    }
                    else -> {
                        // Other Number types are passed unformatted, so itemTextFormat must accept
                        // them as they are.
                        String.format(data.itemTextFormat, itemData.name, itemData.count, value)
                    }
                }
            val itemWidth = mItemPaint.measureText(itemData.partText)
            if (itemWidth > textMaxWidth) {
                textMaxWidth = itemWidth
            }
        }

        // Example: widest text 200, shadowSize 10, paddings 12 and 12 give 200+20+24 = 244, then
        // capped at the view width.
        var rectWidth =
            textMaxWidth + builder.shadowSize * 2 + builder.paddingLeft + builder.paddingRight
        rectWidth = if (rectWidth > viewDrawRect.width()) viewDrawRect.width().toFloat() else rectWidth

        val contentWidth = rectWidth - builder.shadowSize * 2 - builder.paddingLeft - builder.paddingRight
        if (totalTitleTextWidth > contentWidth) {
        }

        // Each part row reserves its text size plus one gap. Example: 3 parts, gap 8, size 30 give
        // 114. Title 36 + titleToBottom 10 → 160, total row max(32,36) → 196, paddings 24 → 220,
        // shadow 20 → 240.
        var height = itemTextCount * (builder.itemTextPadding + builder.itemTextSize)
        // 文字标题的高度
        height += builder.titleTextSize + builder.titleToBottom
        // 总标题的高度
        height += kotlin.math.max(builder.totalTitleTextSize, builder.totalContentTextSize)
        height += builder.paddingTop + builder.paddingBottom
        height += builder.shadowSize * 2

        // 处理xInView和yInView的超限 限制其在viewDrawRect内
        // 右边越界处理
        var rectRight = xInView + rectWidth
        // Only the right edge is tested; the box keeps its width and moves left by the overflow.
        // Example: x 900, width 244, right limit 1080 gives 64, so x becomes 836.
        if (rectRight > viewDrawRect.right) {
            val intervalX = rectRight - viewDrawRect.right
            rectRight -= intervalX
            xInView -= intervalX
        }
        // 下面越界处理
        var rectBottom = yInView + height
        if (rectBottom > viewDrawRect.bottom) {
            val intervalY = rectBottom - viewDrawRect.bottom
            yInView -= intervalY
            rectBottom -= intervalY
        }
        mDrawRect.left = xInView
        mDrawRect.right = rectRight
        mDrawRect.top = yInView
        mDrawRect.bottom = rectBottom
        // Drawable bounds are integers, so the edges are rounded here, while mDrawRect keeps the
        // exact floats.
        mBackground.setBounds(xInView.roundToInt(), yInView.roundToInt(), rectRight.roundToInt(), rectBottom.roundToInt())
        mBackground.draw(canvas)
        // 开始绘制文字
        var textLeft = xInView + builder.shadowSize + builder.paddingLeft
        // 文字标题
        var textTop = yInView + builder.shadowSize + builder.paddingTop
        DrawTextUtils.drawTextOnRectCenterLeft(
            canvas,
            mTitlePaint,
            item.name,
            textLeft,
            textTop,
            textLeft + textMaxWidth,
            textTop + builder.titleTextSize
        )
        // 左边总标题
        textTop += builder.titleTextSize + builder.titleToBottom
        // The total row is as tall as the larger of its two text sizes, so both texts centre on
        // the same line.
        var textLineHeight = max(builder.totalTitleTextSize, builder.totalContentTextSize)
        DrawTextUtils.drawTextOnRectCenterLeft(
            canvas,
            mTotalTitlePaint,
            totalTitleText,
            textLeft,
            textTop,
            textLeft + totalTitleTextWidth,
            textTop + textLineHeight

        )
        // 总标题右侧的内容
        DrawTextUtils.drawTextOnRectCenterLeft(
            canvas,
            mTotalContentPaint,
            totalContentText,
            textLeft + totalTitleTextWidth,
            textTop,
            textLeft + textMaxWidth,
            textTop + textLineHeight
        )
        // Moves below the total row and adds one gap, so that every part line, the first included,
        // is preceded by itemTextPadding, as counted in the height.
        textTop += textLineHeight + builder.itemTextPadding
        textLineHeight = builder.itemTextSize + builder.itemTextPadding
        // 绘制各个分项
        for (itemData in itemList) {
            DrawTextUtils.drawTextOnRectCenterLeft(
                canvas,
                mItemPaint,
                itemData.partText,
                textLeft,
                textTop,
                textLeft + textMaxWidth,
                textTop + builder.itemTextSize
            )
            textTop += textLineHeight
        }
    }

}

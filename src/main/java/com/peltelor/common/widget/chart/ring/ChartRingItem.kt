/*
 * Describes one ring segment by title, colour and integer value, and carries mutable layout state:
 * its angles, the three leader-line points and the label rectangle filled in by ChartRingHelper,
 * plus a two-way side classification.
 */
package com.peltelor.common.widget.chart.ring

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.ColorInt

/**
 * desc   : 圆环图实体
 *
 * @param title 标题（文本）
 * @param color 值所代表的颜色
 * @param value 值
 * @param hasDivider 是否有分割线
 * @param onlyDrawColor 为 true ，表示该数据只绘制颜色，不绘制文字和链接线条
 */
data class ChartRingItem(
    val title: String,
    @ColorInt val color: Int,
    val value: Int,
    val hasDivider: Boolean,
    val onlyDrawColor: Boolean = false
) {

    var startAngle: Float = 0F
    var swipeAngle: Float = 0F

    var firstPoint: PointF = PointF()
    var secondPoint: PointF = PointF()
    var thirdPoint: PointF = PointF()

    var textRect: RectF = RectF()

    var partInChart = PART_1

    /**
     * A mid-angle in [-90, 90) gives PART_1 and one in [90, 270) gives PART_2; anything else, such
     * as 300, falls back to PART_1.
     */
    fun calculatePiePartInChart() {
        val middleAngle = startAngle + swipeAngle / 2f
        partInChart = if (middleAngle >= -90 && middleAngle < 90) {
            PART_1
        } else if (middleAngle >= 90 && middleAngle < 270) {
            PART_2
        } else {
            PART_1
        }
    }

    /**
     * Copies the coordinates into the existing PointF instead of replacing the reference.
     */
    fun setSecondPointValue(point: PointF) {
        this.secondPoint.x = point.x
        this.secondPoint.y = point.y
    }

    companion object {
        const val PART_1 = 0x1

        const val PART_2 = 0x2
    }
}

/*
 * Describes one chart slice and carries mutable layout state: start and sweep angles, label
 * bounding rectangles and polyline points. The partition methods read the angles, so startAngle
 * and swipeAngle must be set before calling them.
 */
package com.peltelor.common.widget.chart

import android.graphics.PointF
import android.graphics.RectF

import androidx.annotation.ColorInt

data class ChartItem(
    val title: String,
    val subTitle: String,
    @ColorInt val color: Int,
    val value: Float,
    val onlyDrawColor: Boolean = false
) {

    /**
     * 开始角度。
     */
    var startAngle = 0.0f

    /**
     * 角度。
     */
    var swipeAngle = 0.0f

    /**
     * 文字外切矩形 - 标题。
     */
    val titleRect = RectF()

    /**
     * 文字外切矩形 - 子标题。
     */
    val subTitleRect = RectF()

    /**
     * 用于拐点以第一条线的左点作为标准。
     */
    var firstPoint = PointF()

    /**
     * 用于拐点以第二条线的右点作为标准。
     */
    var secondPoint = PointF()

    /**
     * 第一条线右侧端点，该点用于计算第二条线的端点。
     */
    var thirdPoint = PointF()

    /**
     * 条目显示位置，取值为 PART_1 或 PART_2。
     */
    var partInChart = PART_1

    /**
     * 计算条目所处的分区（圆）。
     */
    fun calculatePiePartInChart() {
        // 不按象限判断，而是按条目中线的旋转角度来计算。
        // item的左侧点由startAngle确定，而右边点是startAngle + swipeAngle
        val angle = startAngle + swipeAngle / 2
        // The mid-angle picks the part; e.g. start 60, sweep 80 gives 100, so PART_2; angles below
        // -90 or from 270 up fall to PART_1.
        when {
            angle >= -90 && angle < 90 -> {
                this.partInChart = PART_1
            }

            angle >= 90 && angle < 270 -> {
                this.partInChart = PART_2
            }

            else -> {
                this.partInChart = PART_1
            }
        }
    }

    /**
     * 计算条目所处的分区（半圆）。
     */
    fun calculateSemicirclePartInChart() {
        // Mid-angles at or below -90 go to PART_1; e.g. start -180, sweep 60 gives -150, so
        // PART_1.
        this.partInChart = if (startAngle + swipeAngle / 2 <= -90) {
            PART_1
        } else {
            PART_2
        }
    }

    /**
     * Copies coordinates into the existing secondPoint, so the caller's PointF is not shared.
     */
    fun setSecondPointValue(point: PointF) {
        secondPoint.x = point.x
        secondPoint.y = point.y
    }

    companion object {
        const val PART_1 = 1
        const val PART_2 = 2
    }
}

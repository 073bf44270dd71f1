/*
 * Names an integer value and holds its mutable position in a given area.
 */
package com.peltelor.common.widget.chart.broken

import android.graphics.PointF

data class ChartBrokenLinePoint(
    val name: String,
    /**
     * 数值。
     */
    val value: Int
) {
    /**
     * 在给定区域的位置。
     */
    val position = PointF()
}

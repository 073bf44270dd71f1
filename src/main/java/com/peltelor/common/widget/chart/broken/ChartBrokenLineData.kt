/*
 * Holds broken-line chart points and the Y-axis interval count, and finds the largest point value.
 */
package com.peltelor.common.widget.chart.broken

import androidx.annotation.IntRange

import java.util.ArrayList

class ChartBrokenLineData(
    val list: ArrayList<ChartBrokenLinePoint>,
    /**
     * Y轴间距数。
     */
    @IntRange(from = 1, to = 100)
    val countOfYAxis: Int = 5
) {
    /**
     * 获取最大值（只包含线的值）。
     *
     * @return 最大值。
     */
    fun getMaxValue(): Int {
        // Starts at 0, so all-negative or empty lists return 0.
        var max = 0
        for (p in list) {
            if (max <= p.value) {
                max = p.value
            }
        }
        return max
    }
}

/*
 * Holds one histogram group; partTotalDouble sums every part value as a Double, giving 0.0 for no
 * parts.
 */
package com.peltelor.common.widget.chart.histogram.horizontal2

data class HistogramItem2(
    val name: String,
    val partList: ArrayList<HistogramPart2>,
    val totalTitleText: String
) {
    var ellipseName: String = name // 用于处理后的表达
    val partTotalDouble: Double
        get() = if (partList.size != 0) partList.sumOf { it.value.toDouble() } else
            0.toDouble()
}

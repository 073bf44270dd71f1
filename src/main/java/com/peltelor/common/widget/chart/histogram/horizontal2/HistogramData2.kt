package com.peltelor.common.widget.chart.histogram.horizontal2

import androidx.annotation.IntRange

/**
 * 横向直方图数据
 *
 * @param list 数据分组
 * @param showItemTotal 是否显示分组总计
 * @param itemTextFormat 分项文字格式，参数依次为 分项名、count、数值（数值已格式化为逗号分隔的形式）
 *                          例: "%1$s %2$s %3$s"
 * @param xAxisCount [from 1]
 */
data class HistogramData2(
    val list: ArrayList<HistogramItem2>,
    val showItemTotal: Boolean,
    val itemTextFormat: String,
    @IntRange(from = 1, to = 100) val xAxisCount: Int = 5
) {
    /**
     * 最后一个x轴的文字
     */
    var xAxisEndText: String? = null
}

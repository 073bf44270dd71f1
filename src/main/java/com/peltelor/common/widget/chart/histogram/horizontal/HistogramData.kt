package com.peltelor.common.widget.chart.histogram.horizontal

import androidx.annotation.IntRange

/**
 * 横向柱状图
 */
data class HistogramData(
    val list: ArrayList<HistogramItem>,
    // 是否显示总量
    val showItemTotal: Boolean,
    // x轴等分次数
    @IntRange(from = 1, to = 100) val xAxisCount: Int = 5
) {

    // 配置文案内容
    var itemTextFormat: String? = null

    // 总计内容的格式
    var totalContentFormat: String? = null

    // 最后一格的末尾配置的文本
    var xAxisEndText: String? = null

}

package com.peltelor.common.widget.chart.histogram.horizontal2

import androidx.annotation.ColorInt

/**
 *  值最小单位
 */
data class HistogramPart2(
    val name: String,
    val count: Int,
    val value: Number,
    @ColorInt val color: Int
) {

    // 分项显示文字，绘制信息框时按itemTextFormat生成
    var partText: String = ""

}

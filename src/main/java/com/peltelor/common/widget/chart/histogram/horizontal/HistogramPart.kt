/*
 * Describes one coloured segment of a row, with its value and mutable display text.
 */
package com.peltelor.common.widget.chart.histogram.horizontal

import androidx.annotation.ColorInt

/**
 * 组部分
 */
data class HistogramPart(
    val name: String,
    val value: Number,
    @ColorInt val color: Int
) {
    var partText: String = "" // 展示的文本
}

/*
 * Holds one histogram row: a named group of stacked parts with a given total, mutable display
 * text, and a part total that is summed on first use.
 */
package com.peltelor.common.widget.chart.histogram.horizontal

data class HistogramItem(
    // 组名称
    val name: String,
    // 分组下面的信息
    val partList: ArrayList<HistogramPart>,
    // 堆叠的总价
    val total: Number,
    // 总计的名称
    val totalInfoName: String,
    // 当前是第几项
    val count: Int = 0
) {
    var ellipseName = name
    var totalText: String = "" // 展示的总计
    private var privatePartTotalDoubleValue = -1.0 // 用作缓存

    fun getPartTotalDouble(): Double {
        if (partList.size == 0) return 0.0
        // A negative value means the parts have not been summed yet; for example, parts 2 and 3.5
        // give 5.5, which later calls reuse.
        if (privatePartTotalDoubleValue >= 0) return privatePartTotalDoubleValue
        var total = 0.0
        partList.forEach {
            total += it.value.toDouble()
        }
        privatePartTotalDoubleValue = total
        return privatePartTotalDoubleValue
    }
}

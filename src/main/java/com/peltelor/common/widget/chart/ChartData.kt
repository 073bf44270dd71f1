/*
 * Holds a chart's label, display total and items, and sums the item values on demand.
 */
package com.peltelor.common.widget.chart

import java.util.ArrayList

class ChartData(
    val totalName: String,
    val totalValue: String,
    val itemList: ArrayList<ChartItem>
) {
    /**
     * 获取数值总值。
     *
     * @return 总值。
     */
    fun getItemValueTotal(): Float {
        // An empty item list yields 0.
        var total = 0.0f
        for (item in itemList) {
            total += item.value
        }
        return total
    }
}

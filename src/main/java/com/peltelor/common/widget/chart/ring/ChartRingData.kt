/*
 * Holds a ring chart's total name and value text with its item list, and sums the items' integer
 * values as a Float, giving 0 for an empty list.
 */
package com.peltelor.common.widget.chart.ring

/**
 *    desc   : ChartRingData
 */
class ChartRingData {

    val totalName: String
    val totalValue: String
    val itemList: ArrayList<ChartRingItem>

    constructor(totalName: String, totalValue: String, itemList: ArrayList<ChartRingItem>) {
        this.totalName = totalName
        this.totalValue = totalValue
        this.itemList = itemList
    }

    /**
     * 获取所有圆环项目值总和
     * @return Float
     */
    fun getItemValueTotal(): Float {
        var total = 0F
        for (item in itemList) {
            total += item.value
        }
        return total
    }
}

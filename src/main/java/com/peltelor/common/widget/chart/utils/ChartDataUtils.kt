/*
 * Divides a total angle among chart items by value, so each slice starts where the previous one
 * ends.
 */
package com.peltelor.common.widget.chart.utils

import com.peltelor.common.widget.chart.ChartData
import com.peltelor.common.widget.chart.ChartItem

object ChartDataUtils {


    fun receiveItemAngleInfo(data: ChartData?, startAngle: Float, totalAngle: Float) {
        var start = startAngle
        val itemList = data?.itemList
        val itemValueTotal = data?.getItemValueTotal() ?: 0f
        if (itemList.isNullOrEmpty() || itemValueTotal <= 0) {
            return
        }
        // Values 1 and 3 with totalAngle 360 from 0 give sweeps 90 and 270, starting at 0 and 90.
        itemList.forEach { item ->
            val swipeAngle = item.value / itemValueTotal * totalAngle
            item.startAngle = start
            item.swipeAngle = swipeAngle
            start += swipeAngle
        }
    }
}

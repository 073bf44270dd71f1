/*
 * Formats numbers for chart labels with a comma every three integer digits, and shortens text with
 * a trailing ellipsis. Both number formatters group the digits of the absolute value and put the
 * minus sign back at the end.
 */
package com.peltelor.common.widget.chart.utils

import kotlin.math.abs

object ChartTextUtils {

    /**
     * 每三位用逗号分隔数字
     * @param value 数值
     */
    fun commaSeparationNumber(value: Int): String {
        val inputNumber = abs(value)
        val inputStr = inputNumber.toString()
        // Values from -999 to 999 need no separator and keep their own sign.
        if (inputNumber < 1000) {
            return value.toString()
        }
        val reverseStr = inputStr.toCharArray().reversed().toCharArray()
        val builder = StringBuilder()
        reverseStr.forEachIndexed { index, char ->
            builder.insert(0, char)
            val mod = index % 3
            // Walking the reversed digits, a comma goes before every third digit unless it is the
            // leading one: 1234567 gives 1,234,567, while 123456 gives 123,456 with no comma
            // ahead.
            if (mod == 2 && index != reverseStr.size - 1) {
                builder.insert(0, ",")
            }
        }
        if (value < 0) {
            builder.insert(0, "-")
        }
        return builder.toString()
    }

    /**
     * 文字过长 尾部使用省略号
     * @param text 内容文字
     * @param count 长度
     */
    fun ellipseTextEnd(text: String?, count: Int) :String{
        if (text.isNullOrEmpty()) {
            return ""
        }
        if (text.length <= count) {
            return text
        }
        // Keeps count characters and adds three dots, so "abcdef" with 3 becomes "abc...".
        return "${text.substring(0, count)}..."
    }



    fun commaSeparationNumber(value: Double): String {
        val inputNumber = abs(value)
        // Rounded to two decimals before splitting, so 1234.5 becomes 1234.50 and then 1,234.50.
        val inputStr = "%.2f".format(inputNumber)

        if (inputNumber < 1000) {
            return "%.2f".format(value)
        }

        // 分离小数点
        val dotIndex = inputStr.lastIndexOf(".")
        var poinStr = ""
        val integerStr = if (dotIndex < 0) {
            inputStr
        } else {
            // The fraction part keeps its dot and is appended after grouping.
            poinStr = inputStr.substring(dotIndex)
            inputStr.substring(0, dotIndex)
        }

        // 整数部分处理方式
        val reverseStr = integerStr.toCharArray().reversed().toCharArray()
        val builder = StringBuilder()
        reverseStr.forEachIndexed { index, char ->
            builder.insert(0, char)
            val mod = index % 3
            if (mod == 2 && index != reverseStr.size - 1) {
                builder.insert(0, ",")
            }
        }
        if (poinStr.isNotEmpty()) {
            builder.append(poinStr)
        }
        if (value < 0) {
            builder.insert(0, "-")
        }
        return builder.toString()
    }
}

/*
 * Parses two yyyy-MM-dd strings and reports whether the second date is the same as or later than
 * the first; a parse failure is printed and yields false.
 */
package com.peltelor.common.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * @description 比较两个日期的大小
 */

object DataBiggerUtils {
    fun isDate2Bigger(str1: String?, str2: String?): Boolean {
        var isBigger = false
        val format = SimpleDateFormat("yyyy-MM-dd")
        var date1: Date? = null
        var date2: Date? = null

        try {
            date1 = format.parse(str1)
            date2 = format.parse(str2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Equal dates also return true because the test uses <=.
        if (date1 != null && date2 != null && date1.time <= date2.time && date1.time <= date2.time) {
            isBigger = true
        }
        return isBigger
    }
}

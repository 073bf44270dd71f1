/*
 * Performs decimal arithmetic on numbers given as strings: each operand is turned into a
 * BigDecimal, and results are rounded half-up to the requested number of decimal places. A null or
 * non-numeric string makes the BigDecimal constructor throw.
 */
package com.peltelor.common.utils

import com.alibaba.android.arouter.utils.TextUtils

import java.math.BigDecimal

/**
 * 数字相关运算
 */
object BigDecimalUtils {
    /**
     * 小数加法
     */
    fun add(v1: String?, v2: String?, scale: Int): String {
        require(scale >= 0) { "保留的小数位数不能小于零" }
        // Example: add("1.005", "2", 2) sums to 3.005 and rounds half-up to "3.01".
        return BigDecimal(v1).add(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP)
            .toString()
    }

    /**
     * 比较大小
     */
    fun compare(v1: String?, v2: String?): Boolean {
        // True when v1 is greater than or equal to v2; compareTo ignores scale, so "2.0" against
        // "2" gives true.
        return BigDecimal(v1).compareTo(BigDecimal(v2)) >= 0
    }

    /**
     * 小数除法
     */
    fun div(v1: String?, v2: String?, scale: Int): String {
        require(scale >= 0) { "保留的小数位数不能小于零" }
        // Rounding happens during the division, so a non-terminating quotient such as div("1",
        // "3", 2) yields "0.33" instead of throwing; a zero divisor still throws
        // ArithmeticException.
        return BigDecimal(v1).divide(BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP)
            .toString()
    }

    /**
     * 小数乘法
     */
    fun mul(v1: String?, v2: String?, scale: Int): BigDecimal {
        // An empty v1 returns zero with scale 0 before the scale check runs, whatever scale was
        // asked for.
        if(TextUtils.isEmpty(v1))
            return  BigDecimal(0)
        require(scale >= 0) { "保留的小数位数不能小于零" }
        return BigDecimal(v1).multiply(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * 小数取模
     */
    fun remainder(v1: String?, v2: String?, scale: Int): String {
        require(scale >= 0) { "保留的小数位数不能小于零" }
        // The result keeps the sign of v1, e.g. remainder("-7", "3", 0) gives "-1".
        return BigDecimal(v1).remainder(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP)
            .toString()
    }

    /**
     * 小数四舍五入
     */
    fun round(v: String?, scale: Int):String {
        require(scale >= 0) { "保留的小数位数不能小于零" }
        return BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 小数减法
     */
    fun sub(v1: String?, v2: String?, scale: Int): String {
        require(scale >= 0) { "保留的小数位数不能小于零" }
        return BigDecimal(v1).subtract(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP)
            .toString()
    }
}

/*
 * Checks each edit against the text it would produce. Returning null accepts the edit; returning
 * the replaced slice of dest leaves dest unchanged. An emptied field is accepted.
 */
package com.peltelor.common.widget.input

import android.text.InputFilter
import android.text.Spanned

/**
 * 金额输入过滤器：只允许数字、最多两位小数，且不超过最大值
 */
class CashierInputFilter : InputFilter {

    private var mMaxValue = Int.MAX_VALUE.toDouble()

    fun setMaxValue(maxValue: Double) {
        mMaxValue = maxValue
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // With dest 12.3 and 45 typed at the end, the text is 12.345, which fails the pattern.
        // With max 100, 100.5 passes the pattern but fails the max check.
        val value = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (value.isEmpty()) {
            return null
        }
        // 整数部分不能有多余的前导0，小数点前必须有数字，小数最多两位
        if (!value.matches(Regex("^(0|[1-9]\\d*)(\\.\\d{0,2})?$"))) {
            return dest.subSequence(dstart, dend)
        }
        if (value.toDouble() > mMaxValue) {
            return dest.subSequence(dstart, dend)
        }
        return null
    }
}

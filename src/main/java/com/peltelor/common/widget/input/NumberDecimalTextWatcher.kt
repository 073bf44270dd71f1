/*
 * Trims the digits typed after the first dot down to decimalDigit places, deleting the excess in
 * afterTextChanged. For example, with decimalDigit 2, "12.3456" becomes "12.34". A dot at index 0
 * is never trimmed.
 */
package com.peltelor.common.widget.input

import android.text.Editable
import android.text.TextWatcher

/**
 * 过滤输入的小数点位数
 */
class NumberDecimalTextWatcher(val decimalDigit: Int): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val str = s?.toString() ?: ""
        try {
            val indexDot = str.indexOf(".", 0, false)
            if (indexDot > 0 && str.length - indexDot - 1 > decimalDigit
                && (indexDot + decimalDigit + 1) <= str.length) {
                s?.delete(indexDot + decimalDigit + 1, str.length)
            }
        } catch (e: Exception) {}
    }

}

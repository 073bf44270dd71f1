/*
 * Input filters that check the field's whole text as it would read after an edit. Each keeps the
 * edit by returning source and rejects it by returning an empty string, and each handles a
 * different integer or decimal range.
 */
package com.peltelor.common.widget.input

import android.text.InputFilter
import android.text.Spanned

/**
 *
 * 功能描述: 输入过滤控制
 */
object InputFilters {

    /**
     * 0至正数输入过滤器
     */
    class ZeroPositiveIntFilter internal constructor(val max: Int) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            val builder = StringBuilder(dest)
            // Checks the text as it would read after source replaces dstart..dend; returning source
            // accepts the edit, an empty string rejects it.
            builder.replace(dstart, dend, source.toString())
            val value = builder.toString()
            if (value == "0") {
                return "0"
            }
            // Leading zeros are refused, so "05" is rejected, while "0" alone was accepted above.
            if (value.length > 1 && value.startsWith("0")) {
                return ""
            }
            try {
                val result = Integer.parseInt(builder.toString())
                if (result < 0 || max < result) {
                    return ""
                }
            } catch (e: Exception) {
                // A deletion that empties the field fails to parse, but its source is already
                // empty, so returning empty still lets it through.
                return ""
            }

            return source
        }
    }


    /**
     * 0至正数输入过滤器
     */
    class ZeroPositiveDoubleFilter internal constructor(val max: Double) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            val builder = StringBuilder(dest)
            builder.insert(dstart, source)
            val value = builder.toString()
            try {
                val result = value.toDouble()
                if (result < 0 || max < result) {
                    return ""
                }
            } catch (e: Exception) {
                return ""
            }

            return source
        }
    }


    /**
     * 正数范围输入过滤器
     */
    class RangeSignedIntFilter internal constructor(val min: Int, val max: Int) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            val builder = StringBuilder(dest)
            builder.insert(dstart, source)
            // Any leading zero is rejected, so this filter never accepts 0 or "05".
            if (builder.toString().startsWith("0")) {
                return ""
            }
            try {
                val result = Integer.parseInt(builder.toString())
                // With 1..999999, a seventh digit makes at least 1000000 and the keystroke is
                // dropped.
                if (min <= result && max >= result) {
                    return source
                }
            } catch (e: Exception) {
            }

            return ""// return "" to reject change from any other inputs
        }
    }
}

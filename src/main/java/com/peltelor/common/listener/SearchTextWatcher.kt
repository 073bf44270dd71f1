/*
 * Only afterTextChanged does work. It first runs the optional callback, then passes onKeyword the
 * trimmed text, so all-whitespace input gives an empty string and a null Editable gives null.
 */
package com.peltelor.common.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * 搜索输入框的监听：文本变化后回调关键字
 */
class SearchTextWatcher(private val onKeyword: (String?) -> Unit) : TextWatcher {

    private var mAfterTextChangedCallback: (() -> Unit)? = null

    fun setAfterTextChangedCallback(callback: () -> Unit) {
        mAfterTextChangedCallback = callback
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        mAfterTextChangedCallback?.invoke()
        onKeyword(s?.toString()?.trim())
    }
}

/*
 * Wraps an emoji-aware text field with an optional top label and a live length counter shown as
 * count/max, configured from the RemarkInput XML attributes. A watcher refreshes the counter after
 * every edit and then notifies the optional change listener. Accessors expose the typed text and
 * the inner views.
 */
package com.peltelor.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltelor.common.R
import com.peltelor.core.widget.EmojiEditText

open class RemarkInput : RelativeLayout {

    private var mMaxLength: Int = 0
    private var mOnInputChange: OnInputChangeListener? = null

    interface OnInputChangeListener {
        fun onChange()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_layout_remark_input, this, true)
        val ta = resources.obtainAttributes(attrs, R.styleable.RemarkInput)
        val hintContent = ta.getString(R.styleable.RemarkInput_hint_content)
        val topLabel = ta.getString(R.styleable.RemarkInput_top_label)
        // Max length defaults to 150 when the attribute is absent; the value feeds both the
        // counter text and setProhibitEmoji.
        mMaxLength = ta.getInteger(R.styleable.RemarkInput_max_length, 150)
        findViewById<TextView>(R.id.top_label).text = topLabel
        findViewById<EmojiEditText>(R.id.et_input).hint = hintContent
        ta.recycle()
        //输入监听
        findViewById<EmojiEditText>(R.id.et_input).addTextChangedListener(mTextWatcher)
        findViewById<TextView>(R.id.tv_count).text = "0/$mMaxLength"
        findViewById<EmojiEditText>(R.id.et_input).setProhibitEmoji(mMaxLength)
        //没有topLabel则隐藏该控件,
        if (topLabel.isNullOrEmpty()) {
            findViewById<TextView>(R.id.top_label).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.top_label).visibility = View.VISIBLE
        }
    }

    /**
     * 设置hint
     */
    fun setInputHint(hint: String?) {
        findViewById<EmojiEditText>(R.id.et_input).hint = hint
    }

    fun setText(text: String?) {
        // Null or empty input keeps the current text; anything else is parsed as HTML, so tags and
        // entities become styled text, e.g. a&amp;b is shown as a&b.
        if (!TextUtils.isEmpty(text)) {
            findViewById<EmojiEditText>(R.id.et_input).setText(Html.fromHtml(text))
        }
    }

    /**
     * 输入监听
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(editable: Editable) {
            // Counts the displayed characters, so the HTML example above counts 3, not 7.
            val contentLength: Int =
                findViewById<EmojiEditText>(R.id.et_input)?.text?.toString()?.length ?:0
            findViewById<TextView>(R.id.tv_count)?.text = "$contentLength/$mMaxLength"
            // The listener runs after the counter update, on every edit including setText.
            mOnInputChange?.onChange()
        }
    }

    fun setInputChangeListener(listener: OnInputChangeListener) {
        mOnInputChange = listener
    }

    fun getRemark(): String {
        return findViewById<EmojiEditText>(R.id.et_input).text.toString()
    }

    fun getEditText(): EditText? {
        return findViewById(R.id.et_input)
    }

    fun getLabelView(): TextView? {
        return findViewById(R.id.top_label)
    }

    fun getOutRl(): RelativeLayout? {
        return findViewById(R.id.rl_out)
    }
}

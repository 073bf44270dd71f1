/*
 * Edit text that rejects any inserted chunk containing a character outside a fixed whitelist of
 * letters, digits, CJK ideographs and listed ASCII and full-width punctuation. Each constructor
 * replaces the filters with this single blocking filter. addFilter appends further filters and
 * skips duplicates, and setProhibitEmoji resets the filters to the blocking filter plus a length
 * limit.
 */
package com.peltelor.core.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.regex.Pattern

open class EmojiEditText : AppCompatEditText {
    // 输入内容禁止emoji表情

    private val emojiRegexStr = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&\$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜\ufe41\ufe42｀．]"

    constructor(context: Context) : super(context) {
        initEditText()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initEditText()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initEditText()
    }

    private fun getInputFilterProhibitEmoji(): InputFilter {
        return object : InputFilter {

            var pattern: Pattern = Pattern.compile(emojiRegexStr)

            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val sourceText = source.toString()
                    .replace("\r\n", "")
                    .replace("\r", "")
                    .replace("\n", "")
                val matcher = pattern.matcher(sourceText)
                // A single disallowed character rejects the whole inserted chunk: returning ""
                // drops it, while null keeps the input unchanged. Line breaks are removed only for
                // matching, so they never cause a rejection and are still inserted.
                return if (matcher.find()) {
                    ""
                } else {
                    null
                }
            }
        }
    }

    /**
     * 屏蔽Emoji表情
     */
    private fun initEditText() {
        // This replaces any filters the superclass set from XML, such as a maxLength limit,
        // because it runs after the superclass constructor.
        filters = arrayOf(getInputFilterProhibitEmoji())
    }

    /**
     * 追加过滤器
     */
    fun addFilter(inputFilter: InputFilter) {
        val inputFilters = filters
        if (inputFilters.isNullOrEmpty()) {
            filters = arrayOf(inputFilter)
        } else if (inputFilters.contains(inputFilter)) {
            return
        } else {
            // Copies the existing filters into an array one slot larger and puts the new filter
            // last. The contains check above uses equals, so adding the same filter twice has no
            // effect.
            filters = arrayOfNulls<InputFilter?>(inputFilters.size + 1).also {
                for (index in inputFilters.indices) {
                    it[index] = inputFilters[index]
                }
                it[it.size - 1] = inputFilter
            }
        }
    }

    fun setProhibitEmoji(maxLength: Int) {
        // Replaces all filters, including any added through addFilter, with just these two.
        filters = arrayOf(getInputFilterProhibitEmoji(), InputFilter.LengthFilter(maxLength))
    }
}

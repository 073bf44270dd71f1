/*
 * A LinearLayout wrapping an inflated keyword field with a clear icon, in the same pattern as
 * DoubleTitleHeadWithEditView but without titles. The hint comes from the hint_content attribute
 * only when attributes are supplied, and otherwise it is empty. Typing is forwarded to the
 * listener through SearchTextWatcher, and the clear icon is shown only while the trimmed text is
 * non-empty. Tapping the icon empties the field and reports null. The public methods adjust the
 * hint and expose the field's content or the field itself.
 */
package com.peltelor.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.peltelor.common.R
import com.peltelor.common.listener.SearchTextWatcher
import com.peltelor.core.widget.EmojiEditText

/**
 *@description:带清空按钮的输入框
 **/
class EditTextWithCleanView : LinearLayout {
    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private var mOnUserOperationListener: OnUserOperationListener? = null

    @SuppressLint("Recycle")
    private fun initView(context: Context?, attrs: AttributeSet?) {
        val inflater = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        inflater.inflate(R.layout.common_edittext_with_clean_layout, this, true)
        // Always ends as a non-null string: empty when there are no attrs or the attribute is
        // missing.
        val editHint: String?
        if (attrs != null) {
            val attributes = context?.obtainStyledAttributes(attrs, R.styleable.EditTextWithCleanView)
            editHint = attributes?.getString(R.styleable.EditTextWithCleanView_hint_content) ?: ""
            attributes?.recycle()
        } else {
            editHint = ""
        }
        // Sets the hint whether it is empty or not, so a missing attribute leaves no hint text.
        findViewById<EmojiEditText>(R.id.et_keyword)?.hint = editHint
        val searchTextWatcher = SearchTextWatcher {chapterId ->
            mOnUserOperationListener?.onEditKeywordListener(chapterId)
        }
        searchTextWatcher.setAfterTextChangedCallback {
            // Reads the field again rather than the watcher's argument; whitespace-only input
            // counts as empty.
            val content = findViewById<EmojiEditText>(R.id.et_keyword)?.text?.toString()?.trim() ?: ""
            if (content.isNotEmpty()) {
                findViewById<ImageView>(R.id.iv_clean_keyword)?.visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_clean_keyword)?.visibility = View.GONE
            }
        }
        findViewById<EmojiEditText>(R.id.et_keyword)?.addTextChangedListener(searchTextWatcher)

        findViewById<ImageView>(R.id.iv_clean_keyword)?.setOnClickListener {
            // Clearing runs the watcher as any edit would; the null call that follows marks the
            // clear action for the listener.
            findViewById<EmojiEditText>(R.id.et_keyword)?.setText("")
            mOnUserOperationListener?.onEditKeywordListener(null)
        }
    }

    fun setOnUserOperationListener(onUserOperationListener: OnUserOperationListener?) {
        mOnUserOperationListener = onUserOperationListener
    }

    interface OnUserOperationListener {
        fun onEditKeywordListener(msg: String?)
    }

    /**
     * Replaces the hint at runtime; null removes it.
     */
    fun setEditHintContent(editHint: String?) {
        findViewById<EmojiEditText>(R.id.et_keyword)?.hint = editHint
    }

    fun setEditHintTextColor(@ColorRes editHintColor: Int) {
        // Expects a colour resource id, which is resolved through this view's resources, not a raw
        // colour value.
        findViewById<EmojiEditText>(R.id.et_keyword)?.setHintTextColor(resources.getColor(editHintColor))
    }

    fun setSearchIconVisibility(isShow: Boolean?) {
        findViewById<EmojiEditText>(R.id.et_keyword)?.setCompoundDrawables(null, null, null, null)
    }

    fun getEditContent(): String {
        // Returns the trimmed text, or an empty string when the field cannot be found or has no
        // text.
        return findViewById<EmojiEditText>(R.id.et_keyword)?.text?.toString()?.trim()?.toString() ?: ""
    }

    fun getEditText() : EditText {
        // Returns the inflated field itself so callers can add listeners or change focus. Kotlin
        // checks the platform-typed lookup on return, so a layout without et_keyword would throw
        // here.
        return findViewById<EmojiEditText>(R.id.et_keyword)
    }
}

/*
 * Builds a header from an inflated layout holding two titles and a keyword field, filling their
 * texts and hint from XML attributes. A text watcher forwards changes in the field to the listener
 * and, after each change, shows the clear icon only while the trimmed text is non-empty. Tapping
 * the clear icon empties the field and sends null to the listener. The listener is read when an
 * event fires, so one set after construction still receives events.
 */
package com.peltelor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.common.R
import com.peltelor.common.listener.SearchTextWatcher
import com.peltelor.core.widget.EmojiEditText

/**
 *@description:头部类型
 **/
class DoubleTitleHeadWithEditView : LinearLayout {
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

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // The context must not be null: with a null context the result is null, and the cast to a
        // non-null LayoutInflater throws.
        val inflater = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // Attaching to this view is what lets the findViewById calls below reach the inflated
        // children.
        inflater.inflate(R.layout.common_double_title_head_with_edit_layout, this, true)
        // Uses the view's own non-null context. Attributes that are absent come back as null
        // strings, which leave the titles and hint empty.
        val attributes = this.context.obtainStyledAttributes(attrs, R.styleable.DoubleTitleHeadWithEdit)
        val bigTitle = attributes.getString(R.styleable.DoubleTitleHeadWithEdit_big_title)
        val smallTitle = attributes.getString(R.styleable.DoubleTitleHeadWithEdit_small_title)
        val editHint = attributes.getString(R.styleable.DoubleTitleHeadWithEdit_hint_content)
        findViewById<TextView>(R.id.tv_big_title)?.setText(bigTitle)
        findViewById<TextView>(R.id.tv_small_title)?.text = smallTitle
        findViewById<EmojiEditText>(R.id.et_keyword)?.hint = editHint
        attributes.recycle()
        // Whatever string SearchTextWatcher hands to this lambda is passed on to the listener
        // unchanged.
        val searchTextWatcher = SearchTextWatcher {chapterId ->
            mOnUserOperationListener?.onEditKeywordListener(chapterId)
        }
        searchTextWatcher.setAfterTextChangedCallback {
            // Trims before checking, so text made only of spaces still hides the clear icon.
            val content = findViewById<EmojiEditText>(R.id.et_keyword)?.text?.toString()?.trim() ?: ""
            if (content.isNotEmpty()) {
                findViewById<ImageView>(R.id.iv_clean_keyword)?.visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_clean_keyword)?.visibility = View.GONE
            }
        }
        findViewById<EmojiEditText>(R.id.et_keyword)?.addTextChangedListener(searchTextWatcher)

        findViewById<ImageView>(R.id.iv_clean_keyword)?.setOnClickListener {
            // setText goes through the attached watcher just as typing does; the explicit null
            // call that follows tells the listener the keyword was cleared.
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

    fun setSubTitle(smallTitle: String?) {
        // Changes only the small title; passing null empties it.
        findViewById<TextView>(R.id.tv_small_title)?.text = smallTitle
    }

    /**
     * Overwrites all three at once, so a null argument clears that title or the hint instead of
     * keeping the old value.
     */
    fun setTitleContent(bigTitle: String?, smallTitle: String?, editHint: String?) {
        findViewById<TextView>(R.id.tv_big_title)?.text = bigTitle
        findViewById<TextView>(R.id.tv_small_title)?.text = smallTitle
        findViewById<EmojiEditText>(R.id.et_keyword)?.hint = editHint
    }
}

/*
 * Builds its four child views in code in init, then applies the topTitle and topRightText XML
 * attributes through the same setters callers use. Click listeners are Kotlin function types
 * wrapped into View.OnClickListener. The @JvmName functions would otherwise have the same JVM
 * signatures as the property setters the compiler makes, so Java sees them under other names. One
 * 44 dp bar height sizes the bar, the square side images and the title's side padding.
 */
package com.peltelor.core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltelor.core.R
import com.peltelor.core.utils.app.PixelUtil

/**
 * Title bar: a back image on the left, the title in the middle, a text and an image on the right.
 * The right views show once they have a text or a click listener.
 */
class TopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val leftImageView = ImageView(context)
    val titleView = TextView(context)
    val rightTextView = TextView(context)
    val rightImageView = ImageView(context)

    /**
     * Setting null removes the click listener, and the getter returns the stored function.
     */
    var leftImageClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            // Wraps the function in an OnClickListener that passes the clicked view on.
            leftImageView.setOnClickListener(value?.let { l -> OnClickListener { l(it) } })
        }

    var rightText: String?
        get() = rightTextView.text?.toString()
        set(value) {
            rightTextView.text = value
            // A null or empty text hides the view so it takes no room; any other text shows it.
            rightTextView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var rightTextClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            rightTextView.setOnClickListener(value?.let { l -> OnClickListener { l(it) } })
        }

    init {
        // At density 3.0 this is 132 px; it sets the bar's minimum height and the side of both
        // square image views.
        val barHeight = PixelUtil.dip2px(44)
        minimumHeight = barHeight
        val padding = PixelUtil.dip2px(12)

        // The back arrow is the appcompat library's own drawable.
        leftImageView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        leftImageView.setPadding(padding, padding, padding, padding)
        addView(leftImageView, LayoutParams(barHeight, barHeight).apply {
            addRule(ALIGN_PARENT_LEFT)
            addRule(CENTER_VERTICAL)
        })

        titleView.setTextColor(Color.parseColor("#FF1B1B1B"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        // One bar height of padding on each side keeps the centered title clear of the square
        // images, and long titles end in an ellipsis before them.
        titleView.setPadding(barHeight, 0, barHeight, 0)
        // Full width, so the gravity centers the title over the whole bar rather than between the
        // side views.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, barHeight).apply { addRule(CENTER_VERTICAL) })

        rightTextView.setTextColor(Color.parseColor("#FF333333"))
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightTextView.gravity = Gravity.CENTER_VERTICAL
        rightTextView.setPadding(padding, 0, padding, 0)
        rightTextView.visibility = GONE
        // The id lets the right text be placed relative to the right image, which is added after
        // it.
        rightImageView.id = generateViewId()
        // beside the right image where it shows, else at the right edge
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight).apply {
            addRule(LEFT_OF, rightImageView.id)
            alignWithParent = true
            addRule(CENTER_VERTICAL)
        })

        rightImageView.setPadding(padding, padding, padding, padding)
        // No image resource is set here; it stays hidden until setRightImageClickListener shows
        // it.
        rightImageView.visibility = GONE
        addView(rightImageView, LayoutParams(barHeight, barHeight).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(CENTER_VERTICAL)
        })

        // With null attrs (built in code) both getString calls return null, and nothing is set.
        context.obtainStyledAttributes(attrs, R.styleable.TopView).run {
            getString(R.styleable.TopView_topTitle)?.let { setTitle(it) }
            getString(R.styleable.TopView_topRightText)?.let { rightText = it }
            // The TypedArray goes back to the system after recycle and must not be used again.
            recycle()
        }
    }

    @JvmName("setLeftImageClick")
    fun setLeftImageClickListener(listener: (View) -> Unit) {
        // Java callers see this as setLeftImageClick.
        leftImageClickListener = listener
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    @JvmName("setRightTextValue")
    fun setRightText(text: String?) {
        rightText = text
    }

    fun setRightTextColor(color: Int) {
        rightTextView.setTextColor(color)
    }

    @JvmName("setRightTextClick")
    fun setRightTextClickListener(listener: (View) -> Unit) {
        rightTextClickListener = listener
    }

    fun setRightImageClickListener(listener: (View) -> Unit) {
        // This is the only place in this class where the right image becomes visible.
        rightImageView.visibility = VISIBLE
        rightImageView.setOnClickListener { listener(it) }
    }
}

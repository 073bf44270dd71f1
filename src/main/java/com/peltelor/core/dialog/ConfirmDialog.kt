/*
 * Builds a confirm dialog in code: an icon, a message and two equal-width buttons in a vertical
 * layout, with button clicks sent to one OnButtonClickListener. Each text and icon property stores
 * its value. Once onCreate has made the views, setting a property also updates its view; before
 * that, onCreate reads the stored values. Through @JvmName, Java callers get chainable methods
 * named message, leftButtonText, rightButtonText and icon, next to the properties' own setters.
 */
package com.peltelor.core.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.core.R
import com.peltelor.core.utils.app.PixelUtil

/**
 * desc: 确认框, two buttons (left cancels, right confirms) under an optional icon and a message.
 * Values set before show are kept until onCreate builds the views; later ones go straight to them.
 * Kotlin callers set the values as properties or through the chainable setters.
 */
class ConfirmDialog(context: Context) : AbsDialog(context), View.OnClickListener {

    interface OnButtonClickListener {
        fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?)

        fun onRightButtonClick(dialog: ConfirmDialog?, view: View?)
    }

    private var mIconView: ImageView? = null
    private var mMessageView: TextView? = null
    private var mLeftButton: TextView? = null
    private var mRightButton: TextView? = null
    private var mOnButtonClickListener: OnButtonClickListener? = null

    var message: String? = null
        set(value) {
            field = value
            // Before onCreate the view is null and only the stored value changes; null clears a
            // shown message.
            mMessageView?.text = value
        }

    var leftButtonText: String? = null
        set(value) {
            field = value
            // A null text leaves the button's current text in place; onCreate uses the cancel
            // string instead.
            if (value != null) mLeftButton?.text = value
        }

    var rightButtonText: String? = null
        set(value) {
            field = value
            if (value != null) mRightButton?.text = value
        }

    /** drawable id of the icon above the message; 0 shows none */
    var icon: Int = 0
        set(value) {
            field = value
            // Redraws the icon at once when the view already exists.
            mIconView?.let { showIcon(it) }
        }

    @JvmName("message")
    fun setMessage(message: String?): ConfirmDialog {
        this.message = message
        return this
    }

    @JvmName("leftButtonText")
    fun setLeftButtonText(text: String?): ConfirmDialog {
        leftButtonText = text
        return this
    }

    @JvmName("rightButtonText")
    fun setRightButtonText(text: String?): ConfirmDialog {
        rightButtonText = text
        return this
    }

    @JvmName("icon")
    fun setIcon(resId: Int): ConfirmDialog {
        icon = resId
        return this
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?): ConfirmDialog {
        mOnButtonClickListener = listener
        return this
    }

    private fun showIcon(view: ImageView) {
        // With 0 the view is hidden but keeps its previous image; it takes no space while gone.
        if (icon != 0) view.setImageResource(icon)
        view.visibility = if (icon != 0) View.VISIBLE else View.GONE
    }

    private fun button(text: String, background: Int, textColor: Int): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(textColor)
            setBackgroundResource(background)
            // Every button reports to this dialog's onClick, which tells them apart by reference.
            setOnClickListener(this@ConfirmDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 20 dp converted to pixels once, then reused for the padding and the button row's top
        // margin.
        val dp20 = PixelUtil.dip2px(20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundResource(R.drawable.core_shape_dialog_bg)
            setPadding(dp20, dp20, dp20, dp20)
        }
        val iconView = ImageView(context)
        showIcon(iconView)
        // A fixed 48 dp square with 12 dp below it; when hidden, LinearLayout gives it no room.
        root.addView(iconView, LinearLayout.LayoutParams(PixelUtil.dip2px(48), PixelUtil.dip2px(48)).apply {
            bottomMargin = PixelUtil.dip2px(12)
        })
        val messageView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#FF333333"))
            setLineSpacing(PixelUtil.dip2px(4).toFloat(), 1f)
            text = message
        }
        root.addView(messageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Null texts fall back to the cancel and affirm strings.
        val left = button(leftButtonText ?: context.getString(R.string.text_cancel),
            R.drawable.core_shape_button_gray, Color.parseColor("#FF333333"))
        // as in AgreementDialog, the left text "gone" hides the left button
        if (leftButtonText == "gone") left.visibility = View.GONE
        val right = button(rightButtonText ?: context.getString(R.string.text_affirm),
            R.drawable.core_shape_button_blue, Color.WHITE)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Zero width with weight 1 on each button splits the row evenly after the 12 dp gap before
        // the right button.
        buttons.addView(left, LinearLayout.LayoutParams(0, PixelUtil.dip2px(40), 1f))
        buttons.addView(right, LinearLayout.LayoutParams(0, PixelUtil.dip2px(40), 1f).apply {
            marginStart = PixelUtil.dip2px(12)
        })
        root.addView(buttons, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp20
        })
        setContentView(root)
        // The view fields are set only now, so setters called earlier just stored their values.
        mIconView = iconView
        mMessageView = messageView
        mLeftButton = left
        mRightButton = right
    }

    override fun onClick(v: View) {
        // Reference checks are used because both buttons are plain TextViews sharing one listener.
        if (v === mLeftButton) {
            mOnButtonClickListener?.onLeftButtonClick(this, v)
        } else if (v === mRightButton) {
            mOnButtonClickListener?.onRightButtonClick(this, v)
        }
        // Dismisses after the listener has run, so the listener is called before dismiss.
        if (isClickButtonDismiss) {
            dismiss()
        }
    }
}

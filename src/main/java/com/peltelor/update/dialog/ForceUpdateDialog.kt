/*
 * Shows a modal dialog with one button for mandatory updates. It can never be made cancelable,
 * because both constructors and the setCancelable override pass false and ignore the caller's
 * flag. The message can be set before or after showing: setMessage stores it, and onCreate applies
 * it once the layout exists. Clicks only reach the registered listener, and the dialog does not
 * dismiss itself.
 */
package com.peltelor.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.update.R

class ForceUpdateDialog : Dialog {
    private var mMessageTextView: TextView? = null
    private var mMessage = ""
    private var mOnButtonClickListener: OnButtonClickListener? = null

    constructor(context: Context) : super(context, R.style.DialogStyle) { // 强制设置成无法取消
        super.setCancelable(false)
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, R.style.DialogStyle) { // 强制设置成无法取消
        super.setCancelable(false)
        setOnCancelListener(cancelListener)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_dialog_force)
        val window = window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            window.setGravity(Gravity.CENTER)
            // Width is 64% of the screen width, truncated: a 1080 px screen gives 691 px; height
            // follows content.
            layoutParams.width = (DeviceUtils.getScreenWidth() * 0.64f).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        mMessageTextView = findViewById(R.id.tv_update_force_message)
        if (mMessageTextView != null) {
            mMessageTextView!!.text = mMessage
        }
        val buttonConfirmTextView = findViewById<TextView>(R.id.tv_update_force_button)
        // With no listener set, tapping the button does nothing.
        buttonConfirmTextView?.setOnClickListener {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener!!.onButtonClick(this)
            }
        }
    }

    override fun setCancelable(flag: Boolean) { // 强制设置成无法取消
        super.setCancelable(false)
    }

    fun setMessage(message: String?) {
        // Null becomes empty text; if onCreate has not run yet, the text is only stored until
        // then.
        mMessage = message ?: ""
        if (mMessageTextView != null) {
            mMessageTextView!!.text = mMessage
        }
    }

    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener
    }

    interface OnButtonClickListener {
        fun onButtonClick(dialog: Dialog?)
    }
}

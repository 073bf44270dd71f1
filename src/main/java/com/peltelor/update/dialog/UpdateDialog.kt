/*
 * Shows a modal update prompt whose cancel and commit buttons both report to one listener. The
 * user can't cancel it: the constructors and setCancelable always pass false. So even the cancel
 * button has no effect unless the listener dismisses the dialog. Message text is kept in mMessage
 * and applied in onCreate, or at once if the view already exists.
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

class UpdateDialog : Dialog {
    private var mMessageTextView: TextView? = null
    private var mMessage = ""
    private var mOnButtonClickListener: OnButtonClickListener? = null

    constructor(context: Context) : super(context, R.style.DialogStyle) { // 强制设置成无法取消
        super.setCancelable(false)
    }

    /**
     * The cancelable argument is ignored; the cancel listener is still registered and runs only if
     * cancel() is called in code.
     */
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, R.style.DialogStyle) { // 强制设置成无法取消
        super.setCancelable(false) // cancelable is always false
        setOnCancelListener(cancelListener)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_dialog)
        val window = window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            window.setGravity(Gravity.CENTER)
            // Same sizing as the force dialog: 64% of screen width, truncated, so a 720 px screen
            // gives 460 px.
            layoutParams.width = (DeviceUtils.getScreenWidth() * 0.64f).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        mMessageTextView = findViewById(R.id.tv_update_message)
        if (mMessageTextView != null) {
            mMessageTextView!!.text = mMessage
        }
        val buttonCancelTextView = findViewById<TextView>(R.id.tv_update_cancel)
        buttonCancelTextView?.setOnClickListener {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener!!.onCancelButtonClick(this)
            }
        }
        val buttonCommitTextView = findViewById<TextView>(R.id.tv_update_commit)
        buttonCommitTextView?.setOnClickListener {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener!!.onCommitButtonClick(this)
            }
        }
    }

    override fun setCancelable(flag: Boolean) { // 强制设置成无法取消
        super.setCancelable(false)
    }

    fun setMessage(message: String?) {
        mMessage = message ?: ""
        if (mMessageTextView != null) {
            mMessageTextView!!.text = mMessage
        }
    }

    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener
    }

    /**
     * Both callbacks receive this dialog, and closing it is left to the implementer.
     */
    interface OnButtonClickListener {
        fun onCancelButtonClick(dialog: Dialog?)
        fun onCommitButtonClick(dialog: Dialog?)
    }
}

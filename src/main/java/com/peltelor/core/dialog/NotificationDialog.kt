/*
 * A centered dialog that cannot be closed by tapping outside it, with a confirm button and a close
 * icon. onCreate sets the layout, sizes the window and wires both views to whichever listener is
 * stored. The listener is read at click time, so setOnButtonClickListener works before or after
 * show.
 */
package com.peltelor.core.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.core.R
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.PixelUtil

/**
 * 通用对话框
 */
class NotificationDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    private var mListener: OnButtonClickListener? = null

    init {
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_notification)

        window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            window.setGravity(Gravity.CENTER)
            // Width is the screen width minus twice dip2px(32f). For example, if dip2px(32f)
            // returns 96 on a 1080 px screen, the width is 1080 - 192 = 888.
            layoutParams.width = (DeviceUtils.getScreenWidth() - PixelUtil.dip2px(32f) * 2)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        // Neither click handler dismisses the dialog; closing is left to the listener, and with no
        // listener a click does nothing.
        findViewById<TextView?>(R.id.tv_notification_button)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mListener?.onConfirmButtonClick()
            }
        })
        findViewById<ImageView?>(R.id.iv_notification_close)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mListener?.onCloseButtonClick()
            }
        })
    }

    fun  setOnButtonClickListener(listener: OnButtonClickListener) {
        mListener = listener
    }

    override fun show() {
        // A second show while visible returns early instead of re-showing.
        if (isShowing) {
            return
        }
        super.show()
    }

    override fun dismiss() {
        // Dismissing an already hidden dialog is a no-op.
        if (!isShowing) {
            return
        }
        super.dismiss()
    }

    interface OnButtonClickListener {
        /** 关闭按钮点击事件 */
        fun onCloseButtonClick()
        /** 确定按钮点击事件 */
        fun onConfirmButtonClick()
    }
}

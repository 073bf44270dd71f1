/*
 * Shows a confirm dialog with the given message and, when the user taps the right button, passes
 * the phone number to SystemAppInvoker.openDialUI. The left button's handler does nothing. The
 * method shows nothing and returns silently if the activity is null, finishing or destroyed, or if
 * the number or message is null or empty, so callers get no sign that the dialog was skipped.
 */
package com.peltelor.core.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltelor.core.App
import com.peltelor.core.R
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.app.SystemAppInvoker

/**
 * 系统应用工具类
 */
object SystemAppUtils {

    /**
     * 弹出拨号提示框
     *
     * @param activity
     * @param message 提示信息
     * @param phoneNo 电话号码
     */
    fun showDialPhoneDialog(activity: AppCompatActivity?, message: String?, phoneNo: String?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (phoneNo.isNullOrEmpty()) {
            return
        }
        if (message.isNullOrEmpty()) {
            return
        }

        DialogHelper.showDialog(activity, ConfirmDialog(activity).apply {
            setLeftButtonText(App.getString(R.string.text_call_phone_button_cancel))
            setRightButtonText(App.getString(R.string.text_call_phone_button_confirm))
            setMessage(message)
            setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onRightButtonClick(
                    confirmDialog: ConfirmDialog?,
                    rightButton: View?
                ) {
                    // phoneNo is a read-only parameter already checked as non-empty above, so the
                    // listener can pass it straight through.
                    SystemAppInvoker.openDialUI(activity, phoneNo)
                }

                override fun onLeftButtonClick(
                    confirmDialog: ConfirmDialog?,
                    leftButton: View?
                ) {
                }
            })
        })
    }
}

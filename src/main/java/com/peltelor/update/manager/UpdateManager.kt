/*
 * Runs an update check tied to one activity and turns the server response into UI: a blocking
 * force-update dialog, an optional update dialog, a toast or an error dialog. checkUpdate enqueues
 * the request, and each callback first checks that the activity is still alive before routing to
 * onCheckUpdateSuccess or onCheckUpdateError. The byUser flag decides whether errors and the
 * no-new-version case are shown, so checks not started by the user stay silent unless an update
 * exists.
 */
package com.peltelor.update.manager

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.update.MarketManager
import com.peltelor.update.R
import com.peltelor.update.UpdateService
import com.peltelor.update.bean.UpdateInfo
import com.peltelor.update.dialog.ForceUpdateDialog
import com.peltelor.update.dialog.UpdateDialog

class UpdateManager(private val activity: AppCompatActivity, private val byUser: Boolean) {

    /**
     * Response callbacks can arrive after the activity has finished, and a finishing or destroyed
     * activity has no usable window for a dialog, so every callback in checkUpdate returns early
     * when this is false.
     */
    private fun isUIExists(): Boolean {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.hasWindowFocus()
            return true
        }
        return false
    }

    /**
     * Reported only for user-started checks. The single button just dismisses the dialog.
     */
    private fun onCheckUpdateError() {
        if (!byUser) {
            return
        }
        val dialog = RemindDialog(activity)
        dialog.setMessage(App.getString(R.string.update_check_failed))
        dialog.setButtonText(App.getString(R.string.update_confirm))
        dialog.setOnButtonClickListener(object : RemindDialog.OnButtonClickListener {

            override fun onButtonClick(dialog: RemindDialog, view: View) {
                dialog.dismiss()
            }
        })
        DialogHelper.showDialog(activity, dialog)
    }

    /**
     * Example: hasNewVersion true with isForceUpdate true shows the force dialog regardless of
     * byUser. hasNewVersion false gives a long toast when byUser is true and nothing otherwise.
     */
    private fun onCheckUpdateSuccess(info: UpdateInfo) {
        if (info.hasNewVersion()) {
            if (info.isForceUpdate()) {
                showForceUpdateDialog(info)
            } else {
                showUpdateDialog(info)
            }
        } else if (byUser) {
            ToastUtils.toastLong(R.string.update_check_no_new_version)
        }
    }

    /**
     * Not cancelable, and the button opens the market without dismissing the dialog. Back presses
     * and outside taps do not close it, so it stays in front of the activity.
     */
    private fun showForceUpdateDialog(info: UpdateInfo) {
        val dialog = ForceUpdateDialog(activity)
        dialog.setMessage(info.versionDesc)
        dialog.setCancelable(false)
        dialog.setOnButtonClickListener(object : ForceUpdateDialog.OnButtonClickListener {

            override fun onButtonClick(dialog: Dialog?) {
                MarketManager.openMarket(activity, info)
            }
        })
        DialogHelper.showDialog(activity, dialog)
    }

    /**
     * Also not cancelable, so the user has to pick a button. Both buttons dismiss the dialog, but
     * only the commit button opens the market.
     */
    private fun showUpdateDialog(info: UpdateInfo) {
        val dialog = UpdateDialog(activity)
        dialog.setMessage(info.versionDesc)
        dialog.setCancelable(false)
        dialog.setOnButtonClickListener(object : UpdateDialog.OnButtonClickListener {

            override fun onCancelButtonClick(dialog: Dialog?) {
                DialogHelper.dismissDialog(activity, dialog)
            }

            override fun onCommitButtonClick(dialog: Dialog?) {
                DialogHelper.dismissDialog(activity, dialog)
                MarketManager.openMarket(activity, info)
            }
        })
        DialogHelper.showDialog(activity, dialog)
    }

    /**
     * Each call enqueues a fresh request and keeps no state between calls, so a repeated check
     * reaches the server again.
     */
    fun checkUpdate() {
        ServiceFactory.getApiService(UpdateService::class.java).getUpdateInfo()
                .enqueue(object : HttpCallback<UpdateInfo>(false, false) {

                    // Each override runs the base handler first, then checks that the UI is still
                    // alive before touching it.
                    override fun onBodyEmpty() {
                        super.onBodyEmpty()
                        if (!isUIExists()) {
                            return
                        }
                        this@UpdateManager.onCheckUpdateError()
                    }

                    override fun onCodeFailure(code: Int) {
                        super.onCodeFailure(code)
                        if (!isUIExists()) {
                            return
                        }
                        this@UpdateManager.onCheckUpdateError()
                    }

                    override fun onFailure(t: Throwable) {
                        super.onFailure(t)
                        if (!isUIExists()) {
                            return
                        }
                        this@UpdateManager.onCheckUpdateError()
                    }

                    override fun onNetworkError() {
                        super.onNetworkError()
                        if (!isUIExists()) {
                            return
                        }
                    }

                    override fun onSuccess(data: UpdateInfo?) {
                        super.onSuccess(data)
                        if (!isUIExists()) {
                            return
                        }
                        // A successful response with null data is treated as an error, which the
                        // user sees only when byUser is true.
                        if (data != null) {
                            onCheckUpdateSuccess(data)
                        } else {
                            this@UpdateManager.onCheckUpdateError()
                        }
                    }
                })
    }

    companion object {

        private const val TAG = "UpdateManager"

        private const val APK_FILE_PREFIX = "iZuche-Staff"
    }
}

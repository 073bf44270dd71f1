/*
 * Checks a list of permissions through PermissionManager and reports the result through a Callback
 * with a granted method and a denied method. It can also show a reminder dialog that sends the
 * user to the app's permission settings. checkLocationPermission first checks every permission. If
 * any is missing, it requests only the missing ones. At each stage it reports denial as soon as
 * the activity UI no longer exists. After a refused request, hasPermission checks the full list
 * again, so the answer matches what is actually held. The object keeps no state between calls.
 */
package com.peltelor.thirdplatform.utils

import android.app.Activity
import android.view.View
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.core.permission.PermissionManager
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.thirdplatform.R

/**
 *
 *
 * 权限检查帮助类。
 *
 */
object PermissionHelper {

    /**
     * 请求位置权限结果回调。
     */
    interface Callback {

        /**
         * 必须要的权限都已授予。
         */
        fun onRequiredPermissionGranted()

        /**
         * 必须要的权限有未授予的。
         */
        fun onRequiredPermissionDenied()
    }

    /**
     * 判断权限是否全部已授予。
     *
     * @param permissionList 权限列表。
     */
    internal fun hasPermission(permissionList: List<String>): Boolean {

        // Starts as false, so an empty list reports not granted. For a non-empty list, each check
        // overwrites this value and the loop stops at the first missing permission. For example,
        // with [A granted, B missing] the loop ends on B and returns false.
        var hasPermission = false

        if (permissionList.size > 0) {
            for (i in permissionList.indices) {
                hasPermission = PermissionManager.hasPermission(permissionList[i])
                if (!hasPermission) {
                    break
                }
            }
        }

        return hasPermission
    }

    /**
     * 检查位置权限，当前暂时都是校验 定位权限。
     *
     * @param activity       activity。
     * @param permissionList 要检查的权限。
     * @param callback       检查结果回调。
     */
    fun checkLocationPermission(activity: BaseActivity, permissionList: List<String>, callback: Callback) {

        PermissionManager.checkAllPermission(activity, permissionList) { unauthorizedList, allGranted ->
            if (!activity.isUIExists) {
                callback.onRequiredPermissionDenied()
                return@checkAllPermission
            }

            if (!allGranted) {
                // Only the unauthorized subset is requested, not the whole list.
                PermissionManager.requestPermission(activity, unauthorizedList) { _, granted ->
                    if (!activity.isUIExists) {
                        callback.onRequiredPermissionDenied()
                        return@requestPermission
                    }

                    if (granted) {
                        callback.onRequiredPermissionGranted()
                    } else if (!hasPermission(permissionList)) {
                        callback.onRequiredPermissionDenied()
                    } else {
                        callback.onRequiredPermissionGranted()
                    }
                }
            } else {
                callback.onRequiredPermissionGranted()
            }
        }
    }

    /**
     * 弹出跳转到应用详情页面设置的提示框。
     */
    fun showGoToSettingsDialog(activity: Activity, cancelable: Boolean, message: String) {

        // Tapping the button does not dismiss the dialog by itself, so the listener opens the
        // settings page and then dismisses the dialog explicitly.
        val dialog = RemindDialog(activity)
        dialog.setMessage(message)
        dialog.setButtonText(App.getString(R.string.text_i_know))
        dialog.setClickButtonDismiss(false)
        // The cancelable argument controls whether the user can close the dialog without pressing
        // the button.
        dialog.setCancelable(cancelable)
        dialog.setOnButtonClickListener(object : RemindDialog.OnButtonClickListener {
            override fun onButtonClick(dialog: RemindDialog, v: View) {
                SystemAppInvoker.jumpToAppPermissionActivity(activity)
                DialogHelper.dismissDialog(activity, dialog)
            }
        })

        DialogHelper.showDialog(activity, dialog)
    }

}

/*
 * Checks whether the app may post notifications and, at most once per stored flag, leads the user
 * to the system screen where they can turn them on. showNotificationSwitchIfNeed checks a one-time
 * flag in SPManagerDefault and the current NotificationManagerCompat state, then shows
 * NotificationDialog. The dialog's confirm button calls jumpNotificationSwitchUI, which opens the
 * per-app notification settings. If that screen cannot be resolved, or starting it throws, it
 * falls back to jumpToAppDetail, which opens the app's details page.
 */
package com.peltelor.core.utils.notification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.peltelor.core.App
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.NotificationDialog
import com.peltelor.core.storage.sp.SPManagerDefault
import com.peltelor.core.utils.app.PackageUtils
import com.peltelor.core.utils.app.SystemAppInvoker

/**
 * 通知相关工具类
 */
object NotificationUtils {

    /**
     * Preference key whose missing value reads as true; once it is written as false,
     * showNotificationSwitchIfNeed never offers the dialog again.
     */
    private const val KEY_SHOW_FIRST = "key_show_first"

    /**
     * 跳转到应用详情界面
     */
    private fun jumpToAppDetail(activity: Activity?): Boolean {
        activity ?: return false

        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", PackageUtils.getPackageName(App.context), null)
        // Resolution is checked before starting, so a device without a details screen yields false
        // instead of throwing; any other throw during start is also mapped to false.
        return try {
            if (SystemAppInvoker.canResolveActivity(activity, intent)) {
                activity.startActivity(intent)
                return true
            }
            false
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 显示通知权限对话框
     *
     * @param activity
     */
    private fun showOpenNotificationSwitchDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        DialogHelper.showDialog(activity, NotificationDialog(activity).apply {
            setOnButtonClickListener(object : NotificationDialog.OnButtonClickListener {

                override fun onCloseButtonClick() {
                    // this@apply is the NotificationDialog being built, not the anonymous listener
                    // object.
                    DialogHelper.dismissDialog(activity, this@apply)
                }

                override fun onConfirmButtonClick() {
                    DialogHelper.dismissDialog(activity, this@apply)
                    // The boolean result is ignored, so if both settings screens fail the user
                    // just stays on the activity with the dialog already dismissed.
                    jumpNotificationSwitchUI(activity)
                }
            })
        })
    }

    /**
     * 判断通知开关是否打开
     */
    fun checkNotificationSwitchOpen(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(App.context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * 进入权限设置界面，需要处理权限未关闭和权限关闭的情况
     */
    fun jumpNotificationSwitchUI(activity: Activity?): Boolean {
        activity ?: return false

        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // From API 26 the settings screen reads the android.provider package extra and app_uid.
            // Older releases read app_package and app_uid, so each branch sets the keys its platform expects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra("android.provider.extra.APP_PACKAGE", PackageUtils.getPackageName(App.context))
                putExtra("app_uid", PackageUtils.getApplicationInfo(App.context)?.uid)
            } else {
                putExtra("app_package", PackageUtils.getPackageName(App.context))
                putExtra("app_uid", PackageUtils.getApplicationInfo(App.context)?.uid)
            }
        }
        var success = false
        try {
            // The result is true only if either this screen or the fallback details page was
            // started, and false if neither was.
            if (SystemAppInvoker.canResolveActivity(activity, intent)) {
                activity.startActivity(intent)
                success = true
            } else {
                // 如果获取跳转到系统设置的通知界面失败，则退而求其次，跳转到应用详情界面
                success = jumpToAppDetail(activity)
            }
        } catch (t: Throwable) {
            // A throw from startActivity, not only a failed resolution, also falls back to the
            // details page.
            success = jumpToAppDetail(activity)
        }
        return success
    }

    /**
     * 若需要，显示通知权限对话框
     *
     * @param activity
     */
    fun showNotificationSwitchIfNeed(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Defaults to true, so an install with no stored value counts as the first showing.
        var isShowFirst = SPManagerDefault.getInstance().getBoolean(KEY_SHOW_FIRST, true)
        if (!isShowFirst) {
            return
        }
        val isOpened = checkNotificationSwitchOpen()
        if (isOpened) {
            return
        }

        // The flag is written before the dialog appears, so closing it without acting still
        // prevents a repeat. If notifications were already on, the method returned earlier and the
        // flag stays true, so the check runs again next time.
        SPManagerDefault.getInstance().putBoolean(KEY_SHOW_FIRST, false)
        showOpenNotificationSwitchDialog(activity)
    }
}

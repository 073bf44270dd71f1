/*
 * Settings screen that shows the app version, an about page in a web view and a logout entry. A
 * logout tap that passes the click filter opens a confirm dialog. Its right button asks
 * SettingsPresenter to log out, and the presenter finishes this screen when logout completes. When
 * a storage clear succeeds, the screen asks the presenter to recalculate the storage used.
 */
package com.peltelor.app.user.settings

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.ClickFilterUtils
import com.peltelor.core.widget.WebViewUtil
import kotlinx.android.synthetic.main.user_activity_settings.*

@Route(path = "/user/settings")
class SettingsActivity : BaseMVPActivity<SettingsPresenter>(), ISettingsUI,
    View.OnClickListener {

    private fun initListener() {
        top_view_settings?.setLeftImageClickListener {
            finishActivity()
        }
        tv_logout?.setOnClickListener(this)
    }

    private fun showLogoutDialog() {
        // Returns early when isUIExists is false, so no dialog is built for a screen that is no
        // longer shown.
        if (!isUIExists()) return
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.message = App.getString(R.string.user_info_logout_message)
        confirmDialog.leftButtonText = App.getString(R.string.user_info_logout_left_button)
        confirmDialog.rightButtonText = App.getString(R.string.user_info_logout_right_button)
        confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, v: View?) {

            }

            override fun onRightButtonClick(dialog: ConfirmDialog?, v: View?) {
                mPresenter?.requestLogout()
            }

        })
        DialogHelper.showDialog(this, confirmDialog)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_logout -> {
                // Returns without opening the dialog when ClickFilterUtils.isValidClick rejects
                // the tap.
                if (!ClickFilterUtils.isValidClick()) return
                showLogoutDialog()
            }
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_settings)
        initListener()
        WebViewUtil.initSettings(wv_about_us)
        val settings = wv_about_us.settings
        // textZoom is a percentage, so 100 renders the page text unscaled.
        settings.textZoom = 100
        // Reads this app's own package info to show its versionName. The local is named
        // packageName but holds the PackageInfo.
        val packageName = packageManager.getPackageInfo(packageName, 0)
        tv_version.text = "V " + packageName.versionName
        wv_about_us.loadUrl("http://static.example/as/aboutus.html")
    }

    override fun onStorageCalculated(used: String) {


    }

    override fun onStorageClearSuccess() {
        // After a clear, the size is computed again so the value reflects the emptied directory.
        mPresenter?.requestCalculateStorageUsed()
    }
}

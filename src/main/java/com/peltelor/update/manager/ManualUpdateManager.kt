/*
 * Fetches update info from the remote update service and keeps the result in memory so callers can
 * decide whether another request is needed. checkUpdate sets a loading flag and enqueues the
 * request. In every callback branch it clears that flag, records whether the request succeeded and
 * passes the outcome to the caller's lambda. needCheckUpdate reads that shared state, and
 * showUpdateDialog presents a given UpdateInfo with a cancel button and a button that opens the
 * app market.
 */
package com.peltelor.update.manager

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.ManualUpdateDialog
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.update.MarketManager
import com.peltelor.update.R
import com.peltelor.update.UpdateService
import com.peltelor.update.bean.UpdateInfo

/**
 * 升级检查管理器，请求成功一次后无需再检查
 */
class ManualUpdateManager {

    /**
     * True from the moment checkUpdate enqueues a request until one of its callbacks runs, so
     * needCheckUpdate reports false while a request is in flight.
     */
    private var mLoading = false

    private var mUpdateInfo: UpdateInfo? = null

    private var mRequestSuccess = false

    fun checkUpdate(callback: (success: Boolean, updateInfo: UpdateInfo?) -> Unit) {
        mLoading = true
        ServiceFactory.getApiService(UpdateService::class.java).getUpdateInfo()
                .enqueue(object : HttpCallback<UpdateInfo>(false, false) {

                    override fun onBodyEmpty() {
                        mLoading = false
                        mRequestSuccess = false
                        callback(false, null)
                    }

                    override fun onCodeFailure(code: Int) {
                        mLoading = false
                        mRequestSuccess = false
                        callback(false, null)
                    }

                    override fun onFailure(t: Throwable) {
                        mLoading = false
                        mRequestSuccess = false
                        callback(false, null)
                    }

                    override fun onNetworkError() {
                        mLoading = false
                        mRequestSuccess = false
                        callback(false, null)
                    }

                    // A successful response may still carry null data: mRequestSuccess becomes
                    // true but mUpdateInfo is overwritten with null, so needCheckUpdate keeps
                    // returning true and the caller receives (true, null).
                    override fun onSuccess(data: UpdateInfo?) {
                        mLoading = false
                        mRequestSuccess = true
                        mUpdateInfo = data
                        callback(true, data)
                    }
                })
    }

    /**
     * Example: after a failure, mLoading is false and mRequestSuccess is false, so this returns
     * true. After onSuccess with non-null data both clauses are false, and it returns false until
     * a later failed checkUpdate resets mRequestSuccess.
     */
    fun needCheckUpdate(): Boolean {
        return !mLoading && (mUpdateInfo == null || !mRequestSuccess)
    }

    /**
     * A null activity makes this a no-op. The message is the version description. The left button
     * only dismisses, while the right one dismisses first and then opens the market page for info.
     */
    fun showUpdateDialog(activity: AppCompatActivity?, info: UpdateInfo) {
        if (activity == null) {
            return
        }
        val dialog = ManualUpdateDialog(activity)
        dialog.setTitle(App.getString(R.string.text_title_tips))
        dialog.setLeftButtonText(App.getString(R.string.text_cancel))
        dialog.setRightButtonText(App.getString(R.string.update_check_download_now))
        dialog.setMessage(info.versionDesc)
        // Tapping outside the dialog cancels it, which acts like the cancel button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnButtonClickListener(object : ManualUpdateDialog.OnButtonClickListener {

            override fun onLeftButtonClick(dialog: ManualUpdateDialog?, view: View?) {
                DialogHelper.dismissDialog(activity, dialog)
            }

            override fun onRightButtonClick(dialog: ManualUpdateDialog?, view: View?) {
                DialogHelper.dismissDialog(activity, dialog)
                MarketManager.openMarket(activity, info)
            }
        })
        DialogHelper.showDialog(activity, dialog)
    }

    companion object {

        private const val TAG = "ManualUpdateManager"
    }
}

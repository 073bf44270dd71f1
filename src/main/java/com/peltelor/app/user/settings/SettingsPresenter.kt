/*
 * Runs the settings actions: a logout request and two background jobs over the attached-file save
 * directory, one summing its size and one deleting its contents. Background work goes to the
 * ThreadManager pool. Each job's Runnable is kept in a field, so a new request removes the pending
 * earlier job and onUIDestroy removes both. Results return through mHandler.post, and every posted
 * block and network callback checks isUIDestroyed before calling the UI.
 */
package com.peltelor.app.user.settings

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import com.peltelor.app.user.R
import com.peltelor.app.user.UserService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.core.storage.file.FileManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ThreadManager
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class SettingsPresenter : BasePresenter<ISettingsUI>() {

    /**
     * Handle of the latest clear job, kept so it can be removed from the pool.
     */
    private var mClearTask: Runnable? = null
    /**
     * Handle of the latest size job, used the same way as mClearTask.
     */
    private var mCalculateTask: Runnable? = null

    /**
     * A null task, as before any job has been started, is ignored.
     */
    private fun removeTask(task: Runnable?) {
        task?.let {
            ThreadManager.getThreadPool().remove(it)
        }
    }

    override fun onUIDestroy() {
        // Queued jobs are removed before the base teardown. If a job still posts a result, the
        // isUIDestroyed check in handleClearCompleted or handleStorageUsed stops the UI call.
        removeTask(mCalculateTask)
        removeTask(mClearTask)
        super.onUIDestroy()
    }

    private fun handleClearCompleted(success: Boolean) {
        // Called from the pool thread, so the dialog, toasts and UI callbacks are touched only
        // inside the posted block.
        mHandler.post {
            if (isUIDestroyed) return@post
            getUI()?.dismissLoadingDialog()
            // On success the UI is told, which leads it to request a fresh size. On failure only a
            // toast is shown.
            if (success) {
                ToastUtils.toastShort(R.string.user_settings_clear_success)
                getUI()?.onStorageClearSuccess()
            } else {
                ToastUtils.toastShort(R.string.user_settings_clear_failure)
            }
        }

    }

    /**
     * Bytes become KB, and become MB once KB reaches 1024. Each value is rounded to one decimal by
     * multiplying by 10, rounding and dividing by 10. Example: 1,572,864 bytes gives 1536 KB, then
     * 1.5 MB in the MB format; 2,048 bytes gives 2.0 in the KB format; 40 bytes gives about 0.04
     * KB, which rounds to 0 and shows the zero-KB string.
     */
    private fun handleStorageUsed(used: Long) {
        mHandler.post {
            if (isUIDestroyed) return@post
            val storage: String
            if (used > 0) {
                var kb = used / 1024.0f
                val mb: Float
                if (kb >= 1024) {
                    kb /= 1024.0f
                    mb = ((kb * 10).roundToInt()) / 10f
                    storage = String.format(
                        App.getString(R.string.user_settings_storage_mb_format),
                        mb
                    )
                } else {
                    // In this branch, mb holds rounded KB despite its name.
                    mb = ((kb * 10).roundToInt()) / 10f
                    if (mb <= 0) {
                        storage = App.getString(R.string.user_settings_storage_0_kb)
                    } else {
                        storage = String.format(
                            App.getString(R.string.user_settings_storage_kb_format),
                            mb
                        )
                    }
                }

                getUI()?.onStorageCalculated(storage)
            } else {
                // Zero or negative totals show the zero-KB string. This includes each empty or
                // missing-directory case that requestCalculateStorageUsed reports as 0.
                getUI()?.onStorageCalculated(App.getString(R.string.user_settings_storage_0_kb))
            }


        }
    }

    fun requestLogout() {
        // The loading dialog shown here is dismissed by every callback below unless the UI is
        // already destroyed.
        getUI()?.showLoadingDialog(true)
        val call = ServiceFactory.getApiService(UserService::class.java).requestLogout()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any?>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                getActivity().dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                getActivity().dismissLoadingDialog()
            }

            override fun onSuccess(data: Any?) {
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
                // Logout order: clear stored user info, post the login state change TYPE_LOGOUT,
                // return to home, cancel notifications, then close settings.
                App.clearAllUserSavedInfo()
                EventBus.getDefault().post(
                    EventLoginStateChange.createEvent(
                        EventLoginStateChange.TYPE_LOGOUT
                    )
                )
                App.backToHome(App.HOME_ACTION_LOGIN_FROM_LOGOUT)
                // cancelAll removes every notification this app has shown.
                val notificationManager =
                    App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancelAll()
                getUI()?.finishActivity()

            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()

                // A response body flagged as token-invalid is treated as a logout. It runs the
                // same clear, event and go-home steps as success, but does not cancel
                // notifications.
                if (null != mResponse?.body() && mResponse?.body()!!.isTokenInvalid()) {
                    App.clearAllUserSavedInfo()
                    EventBus.getDefault().post(
                        EventLoginStateChange.createEvent(
                            EventLoginStateChange.TYPE_LOGOUT
                        )
                    )
                    App.backToHome(App.HOME_ACTION_LOGIN_FROM_LOGOUT)
                    getUI()?.finishActivity()
                } else if (!BaseResponse.isTokenInvalid(code)) {
                    mResponse?.body()?.msg?.let {
                        if (!TextUtils.isEmpty(it)) {
                            // 提示错误信息
                            ToastUtils.toastShort(mResponse?.body()?.msg)
                        }
                    }
                }
            }

        })
    }

    /**
     * Replaces any pending size job with a new one. The job sums the length of each direct entry
     * returned by listFiles and passes the total to handleStorageUsed. It reports 0 when the
     * directory is missing, is not a directory or is empty.
     */
    fun requestCalculateStorageUsed() {
        removeTask(mCalculateTask)
        mCalculateTask = ThreadManager.getThreadPool().execute {
            val attachedSaveDir = FileManager.getInstance().attachedSaveDir
            if (attachedSaveDir != null && attachedSaveDir.exists()) {
                if (attachedSaveDir.isDirectory) {
                    var used = 0L
                    val files = attachedSaveDir.listFiles()
                    if (files.isEmpty()) {
                        handleStorageUsed(0)
                    } else {
                        files.forEach {
                            used += it.length()
                        }
                        handleStorageUsed(used)
                    }
                } else {
                    handleStorageUsed(0)
                }
            } else {
                handleStorageUsed(0)
            }
        }
    }

    /**
     * Shows the loading dialog, replaces any pending clear job, then deletes each entry of the
     * save directory recursively on the pool thread. success stays true only if every
     * deleteRecursively call returns true. A missing or non-directory path counts as failure,
     * while an empty directory counts as success.
     */
    fun removeAttachedFileStorage() {
        getUI()?.showLoadingDialog(true)
        removeTask(mClearTask)
        mClearTask = ThreadManager.getThreadPool().execute {
            var success = false
            val attachedSaveDir = FileManager.getInstance().attachedSaveDir
            if (attachedSaveDir != null && attachedSaveDir.exists() && attachedSaveDir.isDirectory) {

                val files = attachedSaveDir.listFiles()
                if (files.isEmpty()) {
                    success = true
                } else {
                    success = true
                    files.forEach {
                        // Deletion continues past a failed entry, so the other entries are still
                        // removed but the result is reported as failure.
                        if (!it.deleteRecursively()) success = false
                    }
                }
            }
            handleClearCompleted(success)
        }
    }
}

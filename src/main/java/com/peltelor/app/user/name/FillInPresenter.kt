/*
 * Sends the entered real name to the server through UserService. On success it writes the name
 * into the locally stored user, marks isFinish as 1, returns to home and finishes the screen. The
 * call is registered with addCallToCache before it is enqueued. Every callback checks
 * isUIDestroyed before touching the UI, so a response that arrives after the screen is gone makes
 * no UI call.
 */
package com.peltelor.app.user.name

import android.text.TextUtils
import com.peltelor.app.user.UserService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class FillInPresenter : BasePresenter<IFillInNameUI>() {

    /**
     * The name arrives already trimmed and non-blank, because the activity checks both before
     * calling.
     */
    fun fillInName(name: String) {
        val call = ServiceFactory.getApiService(UserService::class.java)
            .fillInName(name)
        addCallToCache(call)
        call.enqueue((object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
                // The user object is read before clearAllUserSavedInfo and saved after it. As a
                // result, the updated realname and isFinish value of 1 are what remain stored.
                val userLogin = UserManager.getInstance().user
                userLogin.realname = name
                userLogin.isFinish = 1
                App.clearAllUserSavedInfo()
                UserManager.getInstance().saveUser(userLogin)
                App.backToHome()

                getUI()?.finishActivity()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()

                // The server message is shown only when it is present and non-blank. Otherwise the
                // code failure only dismisses the dialog.
                mMsg?.let {
                    if (!TextUtils.isEmpty(it)) {
                        // 提示错误信息
                        ToastUtils.toastShort(mMsg)
                    }
                }
            }

        }))
    }
}

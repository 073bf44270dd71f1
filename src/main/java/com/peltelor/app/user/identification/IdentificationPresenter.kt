/*
 * Runs the identity check chain for the user screen. ocrVerifyDun sends the card number, name and
 * signing fields to the verification service. A passing result is submitted through ocrInfo with
 * isSuccess 1, and a successful submission triggers requestUserInfo to reload and store the user
 * profile. Each request is registered with addCallToCache before it is enqueued. Unless the UI is
 * destroyed, every ending path of the chain dismisses the loading dialog, and the ocrInfo and
 * requestUserInfo handlers return early once isUIDestroyed is set.
 */
package com.peltelor.app.user.identification

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.OcrResponse
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.callback.HttpCallbackAdapter
import com.peltelor.customer.api.factory.ServiceFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdentificationPresenter : BasePresenter<IIdentificationUI>() {

    /**
     * Submits the card number, name and isSuccess flag, and ocrVerifyDun passes 1 here after a
     * passing check. On success the loading dialog is left open, because requestUserInfo closes
     * it.
     */
    fun ocrInfo(idCard: String, isSuccess: Int, name: String) {
        val call = ServiceFactory.getApiService(UserService::class.java)
            .ocrInfo(idCard, isSuccess, name)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any?>(false, true) {
            override fun onSuccess(data: Any?) {
                // Each override calls super first, so the base HttpCallback handling runs before
                // the screen-specific steps.
                super.onSuccess(data)
                if (isUIDestroyed) return
                requestUserInfo()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            // The server returned an error code, so besides dismissing the dialog this shows the
            // server message held in mMsg, and shows nothing when that message is null or empty.
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                val msg = mMsg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.toastShort(msg)
                }
            }
        })
    }

    /**
     * Verifies the card number and name with the identity verification service;
     * when the check passes, the result is submitted through [ocrInfo].
     */
    fun ocrVerifyDun(
        secretId: String,
        businessId: String,
        version: String,
        timestamp: Long,
        nonce: Int,
        signature: String,
        cardNo: String,
        name: String,
        token: String,
    ) {
        val call = ServiceFactory.getApiService(UserService::class.java)
            .ocrVerifyDun(
                secretId,
                businessId,
                version,
                timestamp,
                nonce,
                signature,
                cardNo,
                name,
                token
            )
        addCallToCache(call)
        // A plain Retrofit Callback is used because OcrResponse carries its own success flag and
        // result, and these are checked below in three stages.
        call.enqueue(object : Callback<OcrResponse> {
            override fun onResponse(call: Call<OcrResponse>, response: Response<OcrResponse>) {
                val body = response.body()
                // A missing body, as Retrofit gives for a non-2xx status, ends the chain with the
                // generic "authentication failed, please authenticate again" toast.
                if (body == null) {
                    ToastUtils.toastShort("认证失败，请重新认证")
                    ui?.dismissLoadingDialog()
                    return
                }

                if (body.isRequestSuccess().not()) {
                    ToastUtils.toastShort("认证失败，请重新认证")
                    ui?.dismissLoadingDialog()
                    return
                }

                val result = body.result
                // The request succeeded but the check did not pass or carried no result, so the
                // toast asks the user to check whether the entered details are correct.
                if (result == null || result.isPass.not()) {
                    ToastUtils.toastShort("认证失败，请查看信息是否正确")
                    ui?.dismissLoadingDialog()
                    return
                }

                // Only a passing check reaches this line. It submits the same card number and
                // name, and the loading dialog stays shown while the chain continues.
                ocrInfo(cardNo, 1, name)
            }

            // Transport failures, such as having no connection, end the chain with the generic
            // failure toast.
            override fun onFailure(call: Call<OcrResponse>, t: Throwable) {
                ToastUtils.toastShort("认证失败，请重新认证")
                ui?.dismissLoadingDialog()
            }

        })
    }


    /**
     * Reloads the user profile and replaces the saved user with it; ocrInfo calls this after a
     * successful submission.
     */
    fun requestUserInfo() {
        val call = ServiceFactory.getApiService(UserService::class.java).getUserInfo()
        addCallToCache(call)
        call.enqueue(object : HttpCallbackAdapter<User>(true, true) {
            override fun onRequestSuccess(data: User?) {
                if (isUIDestroyed) return
                data?.run {
                    // The token is read from the currently saved user before
                    // App.clearAllUserSavedInfo runs. It is then written onto the fresh User,
                    // replacing whatever token the response held, so the saved user keeps the
                    // existing session token.
                    val token = UserManager.getInstance().user.token
                    this.token = token
                    App.clearAllUserSavedInfo()
                    UserManager.getInstance().saveUser(this)
                }
                ToastUtils.toastShort("认证成功")
                ui?.submitSuccess()
                ui?.dismissLoadingDialog()
            }

            // A failed reload still calls submitSuccess and closes the dialog, then shows a toast
            // saying that updating personal info failed. The saved user is not changed on this
            // path.
            override fun onRequestFailed(code: Int?, t: Throwable?, isNetworkError: Boolean) {
                if (isUIDestroyed) return
                ui?.submitSuccess()
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("更新个人信息失败")
            }
        })
    }
}

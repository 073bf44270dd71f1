/*
 * Validates login input and runs the two network calls behind the login screen, reporting each
 * outcome to the attached ILoginUI. The activity calls checkPhone and checkVerifyCode
 * synchronously before it starts a request, while getVerifyCode and loginByVerifyCode enqueue
 * calls whose callbacks run later. Every callback returns without touching the UI when
 * isUIDestroyed is set, and otherwise dismisses the loading dialog and calls the matching UI
 * method. A successful login also stores the returned user and chooses the next screen.
 */
package com.peltelor.app.user.login

import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.VerifyCode
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import org.greenrobot.eventbus.EventBus

class LoginPresenter : BasePresenter<ILoginUI>() {


    companion object {
        private const val TAG = "LoginPresenter"
    }

    /**
     * Empty input or fewer than 11 characters fails without a toast, e.g. "138" returns false
     * quietly. Only a long enough number that does not start with "1" shows the wrong-number
     * toast, e.g. "23456789012".
     */
    fun checkPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            return false
        }
        if (phone.length < 11) {
            return false
        }
        return if (phone.startsWith("1")) {
            true
        } else {
            ToastUtils.toastShort(R.string.toast_phone_number_wrong)
            false
        }
    }


    fun checkVerifyCode(phone: String, verifyCode: String): Boolean {
        // Re-checks the phone first, so a wrong number stops here even when the code is filled in.
        if (!checkPhone(phone)) {
            return false
        }
        // Only emptiness is checked here; the 6-character minimum lives in the activity's button
        // state.
        if (verifyCode.isEmpty()) {
            ToastUtils.toastShort(R.string.toast_verification_code_empty)
            return false
        }
        return true
    }


    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    fun getVerifyCode(phone: String) {
        val call = ServiceFactory.getApiService(UserService::class.java).getVerifyCode(1, phone)
        addCallToCache(call)
        // Every non-success outcome ends in returnVerifyCodeFail, which re-enables the send-code
        // link.
        call.enqueue(object : HttpCallback<VerifyCode>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnVerifyCodeFail()

            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                Logger.d(TAG, "请求失败code---$code")
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnVerifyCodeFail()
                // The server message is shown only when HttpCallback has filled mMsg with
                // non-empty text.
                if (!mMsg.isNullOrEmpty()) {
                    ToastUtils.toastShort(mMsg)
                }
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnVerifyCodeFail()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnVerifyCodeFail()
            }

            override fun onSuccess(data: VerifyCode?) {
                super.onSuccess(data)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                // Success leads the activity to start its one-minute countdown.
                ui?.returnVerifyCodeSuccess()
            }
        })
    }



    fun loginByVerifyCode(phone: String, verifyCode: String) {

        val call = ServiceFactory.getApiService(UserService::class.java).loginByVerifyCode(phone, verifyCode)
        addCallToCache(call)
        // Every outcome calls returnLoginRequest, so the activity's duplicate-tap guard is
        // released whether the login succeeds or fails.
        call.enqueue(object : HttpCallback<User>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnLoginRequest()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                Logger.d(TAG, "请求失败code---$code")
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnLoginRequest()
                if (!mMsg.isNullOrEmpty()) {
                    ToastUtils.toastShort(mMsg)
                }
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnLoginRequest()
                // Unlike the code-failure branch, mMsg is passed to the toast here without an
                // emptiness check.
                ToastUtils.toastShort(mMsg)

            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ui?.returnLoginRequest()
            }

            override fun onSuccess(data: User?) {
                super.onSuccess(data)
                if (isUIDestroyed) return

                ui?.dismissLoadingDialog()
                ui?.returnLoginRequest()
                // Clearing the earlier saved data comes before saveUser so the new user is what
                // remains stored.
                App.clearAllUserSavedInfo()
                UserManager.getInstance().saveUser(data)

                // Users flagged as needing a name go to the fill-in screen; everyone else returns
                // home and a login-state event is posted.
                if (data?.isNeedFillInName == true){
                    ARouter.getInstance().build("/user/fillin").navigation()
                }else{
                    App.backToHome()
                    EventBus.getDefault().post(
                        EventLoginStateChange.createEvent(EventLoginStateChange.TYPE_LOGIN)
                    )
                }
                // The login screen closes on both success paths.
                ui?.finishActivity()
            }
        })

    }
}

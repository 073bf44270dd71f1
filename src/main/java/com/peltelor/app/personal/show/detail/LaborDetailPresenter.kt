/*
 * Issues the labor-detail screen's network calls and reports their results to the attached UI.
 * Each method builds a call from the PersonalService API, registers it with addCallToCache and
 * enqueues it with an HttpCallback. Results reach the screen through ui?, so nothing is delivered
 * when no UI is attached.
 */
package com.peltelor.app.personal.show.detail

import com.peltelor.app.personal.PersonalService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class LaborDetailPresenter : BasePresenter<ILaborDetailUI>() {

    /**
     * 获取用工信息详情
     */
    fun getLaborDetail(detailId: Int) {
        val detail = ServiceFactory.getApiService(PersonalService::class.java).getLaborDetail(detailId)
        addCallToCache(detail)
        detail.enqueue(object : HttpCallback<LaborDetailBean>(false, true) {
            // Hands the parsed detail, possibly null, to the screen for rendering.
            override fun onSuccess(data: LaborDetailBean?) {
                super.onSuccess(data)
                ui?.getLaborDetail(data)
            }
        })
    }

    /**
     * 获取验证码
     */
    fun getCaptcha(telephone: String) {
        // The captcha result is not forwarded to the UI; success only runs the base handling.
        val captcha = ServiceFactory.getApiService(PersonalService::class.java).getCaptcha(telephone, 2)
        addCallToCache(captcha)
        captcha.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
            }
        })
    }

    /**
     * 报名
     */
    fun signUp(detailId: Int, phone: String, captcha: String) {
        val sign = ServiceFactory.getApiService(PersonalService::class.java).sign(detailId, phone, captcha)
        addCallToCache(sign)
        sign.enqueue(object : HttpCallback<Any>(false, true) {

            // Success triggers updateStatus, which reloads the detail rather than changing the
            // view directly.
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                ui?.updateStatus()
            }

            // A non-success code toasts the message held in mMsg after the base handling.
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort(mMsg)
            }

            // Network failures skip the base handling; nothing shows if the UI is gone, and mMsg
            // is toasted only when it is non-null.
            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                mMsg?.let {
                    ToastUtils.toastShort(mMsg)
                }
            }
        })
    }

    /**
     * 取消报名
     */
    fun cancelLaborSign(id: Int) {
        val cancelSign =  ServiceFactory.getApiService(PersonalService::class.java).cancelLaborSign(id)
        addCallToCache(cancelSign)
        cancelSign.enqueue(object : HttpCallback<Any>(false, true) {
                // A successful cancel closes the screen instead of refreshing it.
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    ui?.finishActivity()
                }
        })
    }
}

/*
 * Loads the labor categories and runs a two-step publish: the captcha check comes first, then the
 * actual submission. Each request is built from PersonalService, registered with addCallToCache
 * and enqueued with an HttpCallback. Results go to the attached UI only if getUI() returns one,
 * and are dropped otherwise. publishCaptcha takes every form field but sends only the phone and
 * captcha, passing the rest to publish once the check succeeds. getCaptcha just fires the request
 * and reports nothing back to the UI.
 */
package com.peltelor.app.personal.show.publish

import com.peltelor.app.personal.PersonalService
import com.peltelor.app.personal.show.LaborCatListBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class LaborPublishPresenter : BasePresenter<ILaborPublishUI>() {

    fun getCatList() {
        val call = ServiceFactory.getApiService(PersonalService::class.java)
            .getCatList(3)
        // Every request in this presenter is added to the call cache before it is enqueued.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<LaborCatListBean>>(false, true) {
            override fun onSuccess(data: ArrayList<LaborCatListBean>?) {
                super.onSuccess(data)
                // The list, null included, is passed through unchanged.
                getUI()?.getCatList(data)
            }
        })
    }

    fun getCaptcha(telephone: String) {
        val call = ServiceFactory.getApiService(PersonalService::class.java)
            .getCaptcha(telephone, 3)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
            }
        })
    }

    fun publishCaptcha(
        telephone: String, captcha: String, contactPhone: String, catId: String,
        goodsName: String, workMoney: String, goodsProvince: String, goodsCity: String,
        goodsArea: String, goodsAddress: String, goodsDetail: String
    ) {
        val call = ServiceFactory.getApiService(PersonalService::class.java)
            .publishCaptcha(telephone, captcha)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                // On a failure code the UI is told the captcha was wrong, and publish is never
                // reached.
                getUI()?.captchaError()
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // The dialog is dismissed before publish starts, and contactPhone becomes
                // publish's principalPhone.
                getUI()?.dismissCaptchaDialog()
                publish(
                    contactPhone, catId, goodsName, workMoney, goodsProvince, goodsCity, goodsArea,
                    goodsAddress, goodsDetail
                )
            }
        })
    }

    fun publish(
        principalPhone: String, catId: String, goodsName: String, workMoney: String,
        goodsProvince: String, goodsCity: String, goodsArea: String, goodsAddress: String,
        goodsDetail: String
    ) {
        val call = ServiceFactory.getApiService(PersonalService::class.java)
            .publish(
                principalPhone, catId, goodsName, workMoney, goodsProvince,
                goodsCity, goodsArea, goodsAddress, goodsDetail
            )
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                // A failed submission shows the callback's mMsg as a toast instead of calling the
                // UI.
                ToastUtils.toastShort(mMsg)
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                getUI()?.publishSuccess()
            }
        })
    }
}

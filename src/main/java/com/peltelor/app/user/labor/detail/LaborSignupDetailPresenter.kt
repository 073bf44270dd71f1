/*
 * Issues the two network requests behind the signup detail screen: fetching one signup's detail
 * and cancelling it. Each call is registered with the base presenter's cache and then enqueued.
 * Only the success callbacks are overridden, so every other outcome is left to HttpCallback's own
 * handling.
 */
package com.peltelor.app.user.labor.detail

import com.peltelor.app.user.UserService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class LaborSignupDetailPresenter : BasePresenter<ILaborSignupDetailUI>() {

    /**
     * On success it shows a short toast and asks the UI to finish its activity. The response body
     * is ignored.
     */
    fun cancelLaborSign(id: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).cancelLaborSign(id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                ToastUtils.toastShort("取消成功")
                getUI()?.finishActivity()
            }
        })
    }

    /**
     * The possibly null detail is passed straight to the UI, which treats null as an empty record.
     */
    fun getLaborSignupDetail(detailId: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).getLaborSignupDetail(detailId)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<LaborSignupDetailBean>(false, true) {
            override fun onSuccess(data: LaborSignupDetailBean?) {
                super.onSuccess(data)
                getUI()?.getLaborDetail(data)


            }
        })
    }
}

/*
 * Fetches one notice by id from the main API service and passes the result to the attached view.
 */
package com.peltelor.app.main.webview

import com.peltelor.app.main.MainService
import com.peltelor.app.main.bean.MessageDetailBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class WebViewPresenter: BasePresenter<IWebViewUI>() {

    fun getDetail(id:Int) {
        val call = ServiceFactory.getApiService(MainService::class.java).getNoticeDetail(id)
        // The call is registered with the base presenter's cache before it is enqueued.
        addCallToCache(call)
        // The overrides other than onSuccess only call HttpCallback's own handling. Failures,
        // empty bodies and error codes therefore never reach the view from here.
        call.enqueue(object : HttpCallback<MessageDetailBean?>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: MessageDetailBean?) {
                super.onSuccess(data)
                // If getUI() returns null because no view is attached, the result is dropped. Null
                // data is still forwarded to an attached view.
                getUI()?.run {
                    getNoticeDetail(data)
                }
            }
        })
    }
}

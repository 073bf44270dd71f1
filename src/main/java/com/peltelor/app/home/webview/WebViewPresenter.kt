/*
 * Loads a single banner's detail from HomeService by id and hands it to the attached IWebViewUI.
 * The call is registered with the base presenter and then enqueued. Only a successful response
 * reaches the view; the other callbacks defer to HttpCallback.
 */
package com.peltelor.app.home.webview

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class WebViewPresenter : BasePresenter<IWebViewUI>() {

    fun getDetail(id: Int) {
        val call = ServiceFactory.getApiService(HomeService::class.java).getHomeBannerDetailData(id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<HomeBannerBean>(false, true) {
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

            override fun onSuccess(data: HomeBannerBean?) {
                super.onSuccess(data)
                // Skipped when no view is attached; a null body is forwarded as null.
                getUI()?.getBannerDetail(data)
            }
        })
    }

}

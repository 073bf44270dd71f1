/*
 * Loads a special item by id through HomeService.getSpecialDetail and passes the body to the
 * attached IDetailUI. The Call goes to addCallToCache before enqueue. Only onSuccess forwards a
 * result, so on any error path the screen receives nothing.
 */
package com.peltelor.app.home.detail.special

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.detail.DetailBean
import com.peltelor.app.home.detail.IDetailUI
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import retrofit2.Call

/**
 * 功能描述：SpecialDetailPresenter
 */
class SpecialDetailPresenter : BasePresenter<IDetailUI>() {
    /**
     * 获取详情
     */
    fun getDetail(id: Int) {
        val homeData: Call<BaseResponse<DetailBean?>> =
            ServiceFactory.getApiService(HomeService::class.java).getSpecialDetail(id)
        addCallToCache(homeData)
        // The constructor flags false and true are consumed by HttpCallback.
        homeData.enqueue(object : HttpCallback<DetailBean?>(
            false, true
        ) {
            override fun onSuccess(data: DetailBean?) {
                super.onSuccess(data)
                // If getUI() yields null, ?. drops the result; a null body reaches
                // returnDetailData as null.
                getUI()?.returnDetailData(data)
            }

            // Like the overrides after it, this only calls super, so HttpCallback's defaults
            // decide what happens on empty bodies, error codes, failures and network errors.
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
        })
    }

}

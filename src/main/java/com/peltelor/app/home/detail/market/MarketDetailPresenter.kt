/*
 * Loads a market item by id through HomeService.getMarketDetail and passes the body to the
 * attached IDetailUI. The Call is handed to addCallToCache before enqueue. Only onSuccess forwards
 * anything, so on any failure the screen gets no returnDetailData call.
 */
package com.peltelor.app.home.detail.market

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.detail.DetailBean
import com.peltelor.app.home.detail.IDetailUI
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import retrofit2.Call

/**
 * 功能描述：MarketDetailPresenter
 */
class MarketDetailPresenter : BasePresenter<IDetailUI>() {
    /**
     * 获取详情
     */
    fun getDetail(id: Int) {
        val homeData: Call<BaseResponse<DetailBean?>> =
            ServiceFactory.getApiService(HomeService::class.java).getMarketDetail(id)
        addCallToCache(homeData)
        // The two booleans go to HttpCallback unchanged; their meaning is defined there.
        homeData.enqueue(object : HttpCallback<DetailBean?>(
            false, true
        ) {
            override fun onSuccess(data: DetailBean?) {
                super.onSuccess(data)
                // With ?., delivery is skipped when getUI() yields null, and a null body is
                // forwarded as null.
                getUI()?.returnDetailData(data)
            }

            // This and the other overrides only call super, so they keep HttpCallback's default
            // handling.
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

/*
 * Fetches the three parts of the home screen (banners, menus and village data) and passes each
 * result to the attached IHomeUI. Each fetch builds its call from HomeService, registers it with
 * the base presenter, and enqueues it, so the three requests run independently and may return in
 * any order. Only onSuccess reaches the view; the failure overrides just delegate to HttpCallback.
 */
package com.peltelor.app.home.page

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.app.home.bean.HomeMenuBean
import com.peltelor.app.home.bean.HomeVillageBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class HomePresenter : BasePresenter<IHomeUI>() {

    /**
     * Requests the banner list; the view gets it through returnBannerData.
     */
    fun getHomeBannerData() {
        val call = ServiceFactory.getApiService(HomeService::class.java).getHomeBannerData()
        // The call is registered with the base presenter before it is enqueued.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<HomeBannerBean>>(false, true) {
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

            override fun onSuccess(data: ArrayList<HomeBannerBean>?) {
                super.onSuccess(data)
                // The safe call drops the result if no view is attached when the response arrives;
                // a null list is passed through unchanged.
                getUI()?.returnBannerData(data)
            }
        })
    }

    /**
     * Requests the menu list; same flow as the banner request, delivered through returnMenuData.
     */
    fun getHomeMenuData() {
        val call = ServiceFactory.getApiService(HomeService::class.java).getHomeMenusData()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<HomeMenuBean>>(false, true) {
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

            override fun onSuccess(data: ArrayList<HomeMenuBean>?) {
                super.onSuccess(data)
                // A null menu list reaches the view as null, so the view must handle it.
                getUI()?.returnMenuData(data)
            }
        })
    }

    /**
     * Requests a single village object rather than a list; it is delivered through
     * returnVillageData.
     */
    fun getHomeVillage() {
        val call = ServiceFactory.getApiService(HomeService::class.java).getHomeVillage()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<HomeVillageBean>(false, true) {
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

            override fun onSuccess(data: HomeVillageBean?) {
                super.onSuccess(data)
                getUI()?.returnVillageData(data)
            }
        })
    }

}

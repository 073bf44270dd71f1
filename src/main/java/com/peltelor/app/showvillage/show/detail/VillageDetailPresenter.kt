/*
 * Holds the detail screen's tab titles and fetches one village's detail. It passes the result to
 * the UI once the request succeeds.
 */
package com.peltelor.app.showvillage.show.detail

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class VillageDetailPresenter :BasePresenter<IVillageDetailUI>(){

    val tabTitle = listOf("最新动态", "村务通知", "产业风采", "村落美景")


    fun getVillageDetail(villageId :String){
        val villageDetail = ServiceFactory.getApiService(ShowVillageService::class.java)
            .getVillageDetail(villageId)
        // Registered with the base presenter before it is enqueued.
        addCallToCache(villageDetail)
        villageDetail.enqueue(object : HttpCallback<VillageDetailBean>(false, true) {
            override fun onSuccess(data: VillageDetailBean?) {
                super.onSuccess(data)
                // The response can arrive after the screen is gone, and the update is skipped in
                // that case.
                if (isUIDestroyed) return
                getUI()?.updateDetail(data)
            }

        })


    }



}

/*
 * Loads one travel detail by id through HomeService. The call is registered with the base
 * presenter's cache before it is enqueued, and on success the DetailBean goes to the attached
 * IDetailUI.
 */
package com.peltelor.app.home.detail.tour

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.detail.DetailBean
import com.peltelor.app.home.detail.IDetailUI
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class TourDetailPresenter : BasePresenter<IDetailUI>() {
    fun getDetail(id: Int) {
        val detail = ServiceFactory.getApiService(HomeService::class.java)
            .getTravelDetail(id)
            .also {
                addCallToCache(it)
            }

        detail.enqueue(object : HttpCallback<DetailBean>(false, true) {

            override fun onSuccess(data: DetailBean?) {
                super.onSuccess(data)
                // ui is null-checked, so a result that arrives with no attached UI is dropped.
                ui?.returnDetailData(data)
            }
        })
    }
}

/*
 * Fetches one rich-text record by id and passes it to the attached screen. The numeric id is sent
 * as a string to ShowVillageService.richDetail. The call is registered with addCallToCache before
 * it is enqueued. On success the DynamicBean goes to getUI(), and nothing is delivered when no
 * screen is attached.
 */
package com.peltelor.app.showvillage.show.rich

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import retrofit2.Call

class RichTextPresenter : BasePresenter<IRichTextUI>() {

    fun getRichDetail(richId: Int) {
        val call: Call<BaseResponse<DynamicBean>> =
            ServiceFactory.getApiService(ShowVillageService::class.java)
                .richDetail(richId.toString())
        addCallToCache(call)
        call.enqueue(object : HttpCallback<DynamicBean>(false, true) {
            override fun onSuccess(data: DynamicBean?) {
                super.onSuccess(data)
                getUI()?.getRichDetail(data)
            }
        })
    }
}

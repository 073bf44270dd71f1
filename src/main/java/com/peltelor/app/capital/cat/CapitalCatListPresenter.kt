/*
 * Fetches the category list for a given type from the capital API service and passes it to the
 * attached view. Only the success callback reaches the UI; empty bodies, error codes, failures and
 * network errors go to HttpCallback's default handling.
 */
package com.peltelor.app.capital.cat

import com.peltelor.app.capital.CapitalService
import com.peltelor.app.capital.bean.CapitalCatListBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class CapitalCatListPresenter : BasePresenter<ICapitalCatListUI>() {
    fun getCatList(type: Int) {
        val call = ServiceFactory.getApiService(CapitalService::class.java)
            .getCatList(type)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<CapitalCatListBean>>(false, true) {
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

            override fun onSuccess(data: ArrayList<CapitalCatListBean>?) {
                super.onSuccess(data)
                // getUI() can be null when no view is attached, in which case the result is
                // dropped; data itself may also be null.
                getUI()?.getCatList(data)
            }
        })
    }
}

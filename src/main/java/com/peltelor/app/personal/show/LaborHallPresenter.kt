/*
 * Fetches the labor hall categories and forwards them to the attached ILaborHallUI.
 */
package com.peltelor.app.personal.show

import com.peltelor.app.personal.PersonalService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

import java.util.ArrayList

/**
 * @Description:    LaborHallPresenter
 */
class LaborHallPresenter : BasePresenter<ILaborHallUI>() {

    fun getCatList() {
        // The category request always passes the fixed argument 3.
        val call = ServiceFactory.getApiService(PersonalService::class.java).getCatList(3)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<LaborCatListBean>>(false,true) {
            // Only success is overridden; every other outcome is left to HttpCallback's own
            // handling.
            override fun onSuccess(data: ArrayList<LaborCatListBean>?) {
                super.onSuccess(data)
                // The result, which may be null, is passed on whenever ui is non-null.
                ui?.getCatList(data)

            }

        })
    }
}

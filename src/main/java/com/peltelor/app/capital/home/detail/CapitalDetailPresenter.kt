/*
 * Loads one record's detail by id, optionally with coordinates, and sends an add request for an
 * id, passing each result to the bound ICapitalDetailUI. Each method builds a call from
 * ServiceFactory, registers it with addCallToCache, and only then enqueues it. The UI only hears
 * about successful responses.
 */
package com.peltelor.app.capital.home.detail

import com.peltelor.app.capital.CapitalService
import com.peltelor.app.capital.bean.CapitalDetailBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class CapitalDetailPresenter : BasePresenter<ICapitalDetailUI>() {

    /**
     * The lat and lon defaults are read from the UI when the call is made, so with no UI attached
     * both are null.
     */
    fun getDetail( id : Int, lat : Double?=ui?.getLat(), lon : Double?=ui?.getLon()) {
        val call = ServiceFactory.getApiService(CapitalService::class.java).getAgriculturalDetail(id,lat,lon)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<CapitalDetailBean>(false,true) {
            // The failure overrides only call super, so on an empty body, error code, failure or
            // network error the UI gets nothing.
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

            override fun onSuccess(data: CapitalDetailBean?) {
                super.onSuccess(data)
                ui?.returnDetailData(data)
            }
        })
    }

    fun carAdd(id: Int){
        val call = ServiceFactory.getApiService(CapitalService::class.java).carAdd(id)
        addCallToCache(call)
        // Every outcome here dismisses the loading dialog, so the caller can show one before
        // calling carAdd.
        call.enqueue(object : HttpCallback<String>(false,true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // The dialog is dismissed before the result is delivered.
                ui?.dismissLoadingDialog()
                ui?.returnCarAdd(data)
            }
        })
    }



}

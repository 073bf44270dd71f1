/*
 * Issues the three order-detail requests. Each is built from CapitalService, registered through
 * addCallToCache and enqueued, so its result arrives later in an HttpCallback. Successful results
 * go to the UI's returnDetailData, orderCancelReason or orderCancel. Each handler calls the base
 * HttpCallback method and, on most paths, dismisses the loading dialog. The activity decides the
 * order of the calls, and the presenter keeps no fields of its own between them.
 */
package com.peltelor.app.capital.order.detail

import com.peltelor.app.capital.CapitalService
import com.peltelor.app.capital.bean.CancelChooseBean
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import retrofit2.Call

class MyCapitalOrderDetailPresenter : BasePresenter<IMyCapitalOrderDetailUI>(){


    /**
     * Reached from onCreateExecute and again after each successful cancellation.
     */
    fun getDetail(id:String){
        val call: Call<BaseResponse<MyCapitalOrderBean>> =
            ServiceFactory.getApiService(CapitalService::class.java).buyOrderDetail(id)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<MyCapitalOrderBean>() {
            override fun onSuccess(data: MyCapitalOrderBean?) {
                super.onSuccess(data)

                // Every outcome dismisses the loading dialog here.
                ui.dismissLoadingDialog()
                ui?.returnDetailData(data)
            }


            override fun onCodeFailure(code: Int) {
                ui.dismissLoadingDialog()
                super.onCodeFailure(code)

            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui.dismissLoadingDialog()

            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)

            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui.dismissLoadingDialog()

            }
        })


    }

    /**
     * Unlike getDetail, this call dismisses the loading dialog only on success, code failure and
     * onFailure. onBodyEmpty and onNetworkError defer fully to the base callback. On a code
     * failure it also shows mMsg as a toast.
     */
    fun cancelReason(){
        val call: Call<BaseResponse<ArrayList<CancelChooseBean>>> =
            ServiceFactory.getApiService(CapitalService::class.java).cancelChoose()
        addCallToCache(call)

        call.enqueue(object : HttpCallback<ArrayList<CancelChooseBean>>() {
            override fun onSuccess(data: ArrayList<CancelChooseBean>?) {
                super.onSuccess(data)
                ui.dismissLoadingDialog()
                ui?.orderCancelReason(data)
            }


            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()

            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)

            }

            override fun onNetworkError() {
                super.onNetworkError()

            }
        })


    }

    fun orderCancel(reason:String,id :String){
        val call: Call<BaseResponse<String>> =
            ServiceFactory.getApiService(CapitalService::class.java).buyOrderCancel(id,reason)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<String>() {
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ui.dismissLoadingDialog()
                // The activity reacts by reloading the detail, so success here leads to another
                // getDetail round trip.
                ui?.orderCancel(data)
            }


            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()

            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)

            }

            override fun onNetworkError() {
                super.onNetworkError()

            }
        })


    }

}

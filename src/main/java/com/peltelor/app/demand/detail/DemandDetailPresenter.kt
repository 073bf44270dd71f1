/*
 * Handles the server requests behind the demand detail screen. Each public method builds one
 * request on MachineryService through ServiceFactory, registers it with addCallToCache, then
 * enqueues it with an HttpCallback. On success, the callback passes the possibly null body to the
 * IDemandDetailUI method of the same name through a safe call on ui. The methods differ only in
 * which failure paths close the loading dialog or toast mMsg.
 */
package com.peltelor.app.demand.detail

import android.text.TextUtils
import com.peltelor.app.demand.MachineryService
import com.peltelor.app.demand.bean.CancelReasonBean
import com.peltelor.app.demand.bean.DemandDetailBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class DemandDetailPresenter : BasePresenter<IDemandDetailUI>() {

    /**
     * 取消原因列表
     */
    fun cancelReason() {
        val call = ServiceFactory
                .getApiService(MachineryService::class.java)
                .cancelReason()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<CancelReasonBean>>(false, true) {
            // Here onBodyEmpty, onFailure and onNetworkError only call the base callback, so only
            // a code failure closes the loading dialog and toasts mMsg.
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                // mMsg is read from the callback after super.onCodeFailure has run.
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: ArrayList<CancelReasonBean>?) {
                super.onSuccess(data)
                // The safe call drops the list when ui is null; a null list is passed on
                // unchanged.
                ui?.cancelReason(data)
            }

        })
    }

    /**
     * 需求详情
     * (需求大厅、我的农机订单、我的需求)
     */
    fun getDemandDetail(type: String, id: Int) {
        // Picks the endpoint by exact string match: "需求大厅" uses getDemandDetail, "我的农机订单" uses
        // getOrderDemandDetail, and any other value, for example "我的需求", falls through to
        // getMyDemandDetail. All three take the same id and yield a DemandDetailBean.
        var call = if (TextUtils.equals(type, "需求大厅")) {
            ServiceFactory.getApiService(MachineryService::class.java).getDemandDetail(id)
        } else if (TextUtils.equals(type, "我的农机订单")) {
            ServiceFactory.getApiService(MachineryService::class.java).getOrderDemandDetail(id)
        } else {
            ServiceFactory.getApiService(MachineryService::class.java).getMyDemandDetail(id)
        }
        addCallToCache(call)
        call.enqueue(object : HttpCallback<DemandDetailBean>(false, true) {
            // Unlike the other methods here, no override closes the loading dialog or shows a
            // toast; every outcome except success is left to the base callback.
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

            override fun onSuccess(data: DemandDetailBean?) {
                super.onSuccess(data)
                // The bean may be null and is forwarded as-is.
                ui?.getDemandDetail(data)
            }

        })
    }

    /**
     * 接单
     */
    fun machineryAccept(id: Int) {
        // Same flow as cancelReason, except that every failure closes the loading dialog; the
        // String result is handed to the UI as-is, even when null.
        var call = ServiceFactory.getApiService(MachineryService::class.java).machineryAccept(id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                // A toast is shown only for a code failure; an empty body, an exception or a
                // network error just closes the dialog.
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ui?.machineryAccept(data)
            }

        })
    }

    /**
     * 取消需求
     */
    fun mineCancel(reason: String, id: Int) {
        // MachineryService.mineCancel takes the id first and the reason second, the reverse of
        // this method's parameter order.
        var call = ServiceFactory.getApiService(MachineryService::class.java).mineCancel(id, reason)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {
            // As in cancelReason, only a code failure closes the dialog and toasts; the other
            // failures go to the base callback alone.
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // The String result reaches the UI unchanged, null included.
                ui?.mineCancel(data)
            }

        })
    }

    /**
     * 取消订单
     */
    fun orderCancel(reason: String, id: Int) {
        // Same flow as mineCancel, but on the orderCancel endpoint; the id again comes before the
        // reason.
        var call = ServiceFactory.getApiService(MachineryService::class.java).orderCancel(id, reason)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ui?.orderCancel(data)
            }

        })
    }

    /**
     * 取消订单---原因列表
     */
    fun orderCancelReason() {
        // Failure handling matches cancelReason, but the list goes to ui.orderCancelReason.
        var call = ServiceFactory.getApiService(MachineryService::class.java).orderCancelReason()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<CancelReasonBean>>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: ArrayList<CancelReasonBean>?) {
                super.onSuccess(data)
                ui?.orderCancelReason(data)
            }

        })
    }

    /**
     * 订单完成
     */
    fun orderFinish(id: Int) {
        // id is passed straight through. Every failure closes the loading dialog; a code failure
        // also toasts mMsg.
        var call = ServiceFactory.getApiService(MachineryService::class.java).orderFinish(id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // Success does not close the loading dialog here; the result, possibly null, goes
                // to ui.orderFinish.
                ui?.orderFinish(data)
            }

        })
    }

}

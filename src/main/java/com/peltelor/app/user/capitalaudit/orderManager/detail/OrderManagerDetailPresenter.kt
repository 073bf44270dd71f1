/*
 * Runs the three network calls behind the order detail screen: load an order, fetch cancel
 * reasons, and cancel an order. Each call is registered with addCallToCache before it is enqueued.
 * Each success dismisses the loading dialog and hands the result to the UI through the matching
 * IOrderManagerDetailUI method. No request here starts another; the chaining lives in the
 * activity's callbacks.
 */
package com.peltelor.app.user.capitalaudit.orderManager.detail

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.OrderCancelReasonBean
import com.peltelor.app.user.bean.OrderManagerDetailBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

import java.util.ArrayList

class OrderManagerDetailPresenter : BasePresenter<IOrderManagerDetailUI>() {

    /**
     * Loads one order by id; the activity calls this on start and again after a successful cancel.
     */
    fun getDetail(id: Int) {
        val call = ServiceFactory.getApiService(
                UserService::class.java
        ).buyOrderDetail(id)
        addCallToCache(call)
        // Success and every failure dismiss the loading dialog.
        call.enqueue(object : HttpCallback<OrderManagerDetailBean?>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                ui.dismissLoadingDialog()
                super.onCodeFailure(code)
            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui.dismissLoadingDialog()
            }

            override fun onSuccess(data: OrderManagerDetailBean?) {
                super.onSuccess(data)
                ui.dismissLoadingDialog()
                ui?.returnDetailData(data)
            }
        })
    }

    /**
     * Fetches the selectable cancel reasons; on a non-success code the message in mMsg from the
     * base callback is shown as a toast.
     */
    fun cancelReason() {
        val call = ServiceFactory.getApiService(
                UserService::class.java
        ).cancelChoose()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<OrderCancelReasonBean>?>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: ArrayList<OrderCancelReasonBean>?) {
                super.onSuccess(data)
                ui.dismissLoadingDialog()
                ui?.orderCancelReason(data)
            }
        })
    }


    /**
     * Sends the chosen reason text for the given order id; on success the server's string result
     * goes to the UI, which then reloads the detail.
     */
    fun orderCancel(reason: String, id: Int) {
        val call = ServiceFactory.getApiService(
                UserService::class.java
        ).buyOrderCancel(id, reason)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String?>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui.dismissLoadingDialog()
                ToastUtils.toastShort(mMsg)
            }

            override fun onFailure(t: Throwable) {
                ui.dismissLoadingDialog()
                super.onFailure(t)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onSuccess(data: String?) {
                // The base onSuccess runs before the UI is told, the same order used by the other
                // two requests.
                super.onSuccess(data)
                ui.dismissLoadingDialog()
                ui?.orderCancel(data)
            }
        })
    }


}

/*
 * Sends a SubmitOrderBean through OrderService, built by ServiceFactory, and hands the call to
 * addCallToCache before enqueueing it. On an empty body, a failure code, a thrown failure or a
 * network error, it toasts mMsg and dismisses the loading dialog. On success it calls
 * submitSuccess and then dismisses the dialog. Each override calls super first, so mMsg is read
 * afterwards.
 */
package com.peltelor.app.order.order

import com.peltelor.app.order.OrderService
import com.peltelor.app.order.bean.SubmitOrderBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class ShoppingOrderPresenter : BasePresenter<IShoppingOrderUI>() {

    fun submitOrder(bean: SubmitOrderBean) {
        val orderService = ServiceFactory.getApiService(OrderService::class.java)
        val call = orderService.submitOrder(bean)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<String>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // getUI() may return null, and then neither UI call runs.
                getUI()?.submitSuccess()
                getUI()?.dismissLoadingDialog()
            }
        })
    }

}

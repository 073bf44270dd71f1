/*
 * Submits a new delivery address through the order service and reports the result to the attached
 * UI. addAddress builds the call from its seven string fields, registers it with addCallToCache,
 * then enqueues it. Each callback runs its super handler first, then returns early when the UI is
 * destroyed, so neither the view nor toasts are touched afterwards. Success calls addressSuccess
 * and toasts; the failure paths dismiss the loading dialog and show a fixed failure toast, except
 * a code failure, which shows the server message.
 */
package com.peltelor.app.order.address.add

import com.peltelor.app.order.OrderService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class AddAddressPresenter : BasePresenter<IAddAddressUI>() {
    /**
     * 添加地址
     */
    fun addAddress(
            isDefault: String, receiveAddress: String, receiveArea: String,
            receiveCity: String, receiveName: String, receivePhone: String, receiveProvince: String
    ) {
        val call = ServiceFactory.getApiService(OrderService::class.java)
                .addAddress(isDefault, receiveAddress, receiveArea, receiveCity, receiveName, receivePhone, receiveProvince)
        addCallToCache(call)
        // The body is typed Any and never read; only which callback fires matters.
        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                if (isUIDestroyed) {
                    return
                }
                getUI()?.addressSuccess()
                ToastUtils.toastShort("添加成功")
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                ToastUtils.toastShort("添加失败")
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                ToastUtils.toastShort("添加失败")
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                // With no server message the dialog still closes but no toast appears.
                if (mMsg.isNullOrEmpty()) {
                    return
                }
                ToastUtils.toastShort(mMsg)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                ToastUtils.toastShort("添加失败")
            }
        }
        )
    }
}

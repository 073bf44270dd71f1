/*
 * Loads and deletes address records through OrderService and reports the results to an IAddressUI.
 * Each request is registered with addCallToCache before it is enqueued. Every callback first runs
 * the base HttpCallback handling, then returns early once the UI is destroyed, so no view is
 * touched after teardown. Every failure path closes the loading dialog. A loaded list goes to
 * addressList, and a successful delete hands the same bean back to deleteSuccess.
 */
package com.peltelor.app.order.address

import com.peltelor.app.order.OrderService
import com.peltelor.app.order.bean.AddressBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class AddressPresenter : BasePresenter<IAddressUI>() {

    /**
     * 获取地址列表
     * */
    fun getAddressList(){
        // Only onSuccess forwards data to addressList, passing a null list through unchanged; the
        // four failure callbacks just close the loading dialog.
        val call = ServiceFactory.getApiService(OrderService::class.java).getAddressList()
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<AddressBean>>(false,true){
            override fun onSuccess(data: ArrayList<AddressBean>?) {
                super.onSuccess(data)
                // The check comes after super, so the base handling still runs when the screen is
                // already gone.
                if (isUIDestroyed) return
                ui?.addressList(data)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                if (mMsg?.isNotEmpty() == true) {
                    ToastUtils.toastShort(mMsg)
                }
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }
        })
    }

    fun deleteAddress(bean: AddressBean){
        // The whole bean is captured by the callback and handed back to deleteSuccess on success,
        // so the UI receives the exact entry it asked to delete.
        val call = ServiceFactory.getApiService(OrderService::class.java).deleteAddress(bean.id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false,true){
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                if (isUIDestroyed) return
                ui?.deleteSuccess(bean)
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除成功")
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                if (mMsg?.isNotEmpty() == true) {
                    ToastUtils.toastShort(mMsg)
                }
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除失败")
            }

            // Transport failures, network errors and empty bodies all toast the same failure text,
            // while a code failure shows the server's mMsg only when it is non-empty.
            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除失败")
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除失败")
            }
        })
    }
}

/*
 * Loads the shopping-trolley items, deletes an item and changes an item's quantity, each through
 * an asynchronous call on OrderService whose result goes to the attached IShoppingTrolleyUI. Every
 * method follows the same order: it builds the call through ServiceFactory, registers it with
 * addCallToCache, then enqueues an HttpCallback. Each handler runs the base handler first, then
 * returns early when isUIDestroyed is true, so no result reaches a screen that has been torn down.
 * On success the data goes to a UI method. On an empty body, failure, network error or error code,
 * the loading dialog is dismissed and most of these paths also show a toast. The three methods
 * share no state and can be called in any order.
 */
package com.peltelor.app.order.shoppingtrolley

import com.peltelor.app.order.OrderService
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

import java.util.ArrayList

/**
 *
 * @Description:     ShoppingTrolleyPresenter
 */
class ShoppingTrolleyPresenter : BasePresenter<IShoppingTrolleyUI>() {
    /**
     * 获取列表
     */
    fun getCommodityList() {
        val call = ServiceFactory.getApiService(OrderService::class.java).getCommodityList()
        // addCallToCache comes before enqueue, so the call is recorded before any of its callbacks
        // can run.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<CommodityBean>>(false, true) {
            override fun onSuccess(data: ArrayList<CommodityBean>?) {
                super.onSuccess(data)
                // super.onSuccess still runs when the screen is gone; only the hand-off to the UI
                // is skipped, and a null data is passed on as it is.
                if (isUIDestroyed) return
                ui?.commodityList(data)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }

            // A thrown failure only dismisses the dialog and shows no toast, unlike the other
            // error paths in this method.
            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()

                if (isUIDestroyed) return
                ToastUtils.toastShort("修改数量失败")
                ui?.dismissLoadingDialog()
            }

            // The error code is not shown to the user; every code gets the same toast.
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)

                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }
        })
    }

    /**
     * 删除购物车商品
     */
    fun deleteGoods(id: String, index: Int, bean: CommodityBean) {
        // Only id is sent to the server; index and bean are kept in the closure and handed back
        // unchanged to deleteGoodsSuccess.
        val call = ServiceFactory.getApiService(OrderService::class.java).deleteGoods(id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            // The response body is ignored, so any successful response counts as a completed
            // delete.
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)

                if (isUIDestroyed) return
                ui?.deleteGoodsSuccess(index,bean)
            }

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

            override fun onBodyEmpty() {
                super.onBodyEmpty()

                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除失败")
            }

            // Empty body, thrown failure, network error and error code all end the same way here:
            // the dialog is dismissed and the same toast is shown.
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)

                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("删除失败")
            }
        })
    }

    /**
     * 更新数量
     */
    fun updateGoodsCount(id: String, goodsCounts: String) {
        // goodsCounts is sent as a String, and the same value is handed back with id on
        // success, so the UI receives exactly what was sent.
        val call = ServiceFactory.getApiService(OrderService::class.java).updateGoodsCount(id, goodsCounts)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<Any>(false, true) {
            // As with delete, the response content is not read; success alone triggers the UI
            // update.
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)

                if (isUIDestroyed) return
                ui?.updateGoodsCountSuccess(id, goodsCounts)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }

            override fun onNetworkError() {
                super.onNetworkError()
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("修改数量失败")
            }
        })
    }
}

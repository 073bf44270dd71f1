/*
 * Fetches the product categories for a given type, and the product count, from HomeService. Each
 * call is registered with the base presenter's cache, enqueued, and its success result forwarded
 * to the attached IShoppingListUI. The two requests are independent, so their results may arrive
 * in either order.
 */
package com.peltelor.app.home.list.shoppinglist

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.CountBean
import com.peltelor.app.home.bean.ShoppingCatListBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class ShoppingCatListPresenter : BasePresenter<IShoppingListUI>() {
    /**
     * 获取商品分类列表
     */
    fun getCatList(type: Int) {
        val detail = ServiceFactory.getApiService(HomeService::class.java)
            .getCatList(type)
            .also {
                addCallToCache(it)
            }

        detail.enqueue(object : HttpCallback<ArrayList<ShoppingCatListBean>>(false, true) {

            override fun onSuccess(data: ArrayList<ShoppingCatListBean>?) {
                super.onSuccess(data)
                ui?.getCatList(data)
            }
        })
    }

    fun getCount() {
        val detail = ServiceFactory.getApiService(HomeService::class.java)
            .getCount()
            .also {
                addCallToCache(it)
            }

        detail.enqueue(object : HttpCallback<CountBean>(false, true) {

            override fun onSuccess(data: CountBean?) {
                super.onSuccess(data)
                // The count may be null here; the activity ignores a null count.
                ui?.countSuccess(data)
            }
        })
    }

}

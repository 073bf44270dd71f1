/*
 * Fetches one page of the current category's goods and feeds it to the UI. catId is read from the
 * UI on each request, so it follows the fragment's arguments. Every callback first returns if the
 * UI is destroyed, then dismisses the loading dialog and reports through onRefreshCompleted. Only
 * onSuccess touches the adapter. The four failure paths report failure with isNoMoreData(false,
 * 0), and only onFailure passes true as the last argument.
 */
package com.peltelor.app.home.list.shoppinglist.fragment

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.ShoppingListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class ShoppingListPresenter : BaseRecyclerPresenter<ShoppingListBean, IShoppingListUI>() {

    override fun requestList(page: Int, pageSize: Int) {
        val catId: Int? = getUI()?.catId
        val urlRequest = ServiceFactory.getApiService(HomeService::class.java).getMarketList(catId,page,pageSize)
        addCallToCache(urlRequest)
        urlRequest.enqueue(object : HttpCallback<PagingData<ShoppingListBean>>(true, true) {
            override fun onBodyEmpty() {
                // This guard has to run before getUI() is dereferenced without a null check.
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }


            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }


            override fun onFailure(t: Throwable) {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }


            override fun onNetworkError() {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }


            override fun onSuccess(result: PagingData<ShoppingListBean>?) {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                // The first page replaces the adapter's contents and later pages append; null
                // records are passed through as-is.
                when (page) {
                    PAGE_FIRST -> getUI().adapter?.resetList(result?.records)
                    else -> getUI().adapter?.addList(result?.records)
                }
                // The response total, which may be null, goes to isNoMoreData to decide whether
                // load-more stays enabled.
                onRefreshCompleted(page, true, isNoMoreData(true, result?.total), false)
            }
        })
    }


}

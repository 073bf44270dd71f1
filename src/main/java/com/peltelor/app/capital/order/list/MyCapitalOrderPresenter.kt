/*
 * Loads one page of orders for the tab's status and hands the result to the list UI. requestList
 * reads the status from the UI, may show the loading dialog, and then enqueues the paged
 * buyOrderPage call. It registers that call with addCallToCache before enqueueing it. Every
 * callback first checks isUIDestroyed, then closes the dialog and reports through
 * onRefreshCompleted. Only onSuccess changes the adapter's contents.
 */
package com.peltelor.app.capital.order.list

import com.peltelor.app.capital.CapitalService
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class MyCapitalOrderPresenter : BaseRecyclerPresenter<MyCapitalOrderBean, IMyCapitalOrderUI>() {

    override fun requestList(page: Int, pageSize: Int) {
        // The status is read once per request, so a page keeps the filter that was current when it
        // was sent.
        val orderStatus = getUI()?.getOrderStatus()
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val call = ServiceFactory.getApiService(CapitalService::class.java)
            .buyOrderPage(page, pageSize, orderStatus)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<MyCapitalOrderBean>>(true, true) {

            override fun onSuccess(data: PagingData<MyCapitalOrderBean>?) {
                // The check returns early when the UI is gone, because the later calls use getUI()
                // without a null check.
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                // The first page replaces the list, and any later page is appended to it.
                if (page == PAGE_FIRST) {
                    getUI().getAdapter()?.resetList(data?.records)
                } else {
                    getUI().getAdapter()?.addList(data?.records)
                }
                // The response total decides whether more pages remain. If data is null, null
                // records go to the adapter.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                // Only a thrown failure passes true as the last flag, while an empty body, an
                // error code and a network error all pass false.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onNetworkError() {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }
        })
    }
}

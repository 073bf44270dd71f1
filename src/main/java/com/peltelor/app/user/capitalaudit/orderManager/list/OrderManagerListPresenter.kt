/*
 * Fetches one page of orders for the view's status filter and pushes the result into the view's
 * adapter. Each call is cached through addCallToCache. Every callback returns early if the view is
 * destroyed, and otherwise dismisses the loading dialog and reports completion through
 * onRefreshCompleted.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.OrderManagerListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class OrderManagerListPresenter : BaseRecyclerPresenter<OrderManagerListBean, IOrderManagerListUI>() {

    override fun requestList(page: Int, pageSize: Int) {

        // The status is read once per request, before the call is built, so that page keeps the
        // filter the tab had when the request started.
        val orderStatus: String? = getUI()?.getOrderStatus()
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val call = ServiceFactory.getApiService(UserService::class.java)
            .orderPage(page, pageSize, orderStatus)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<OrderManagerListBean>>(
            true, true
        ) {

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onNetworkError() {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            // Only this thrown-failure path passes true as the last completion argument; the code,
            // network and empty-body failures pass false.
            override fun onFailure(t: Throwable) {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<OrderManagerListBean>?) {
                if (isUIDestroyed()) return
                getUI()?.dismissLoadingDialog()

                // The first page replaces the adapter's contents and later pages append, so a
                // pull-down refresh drops earlier pages.
                if (page == PAGE_FIRST) {

                    getUI()?.getAdapter()?.resetList(data?.records)
                } else {

                    getUI()?.getAdapter()?.addList(data?.records)
                }
                // The response total feeds the no-more-data check, while the failure paths pass
                // success false with a total of 0.
                onRefreshCompleted(
                    page, true, isNoMoreData(
                        true, data?.total
                    ), false
                )
            }
        })
    }
}

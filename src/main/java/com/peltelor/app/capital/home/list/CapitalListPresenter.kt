/*
 * Loads one page of capital list entries for a screen that supplies the search filters.
 * requestList reads the category id, name and coordinates from the UI at call time and registers
 * the call with the base presenter before enqueueing it. On reply it fills or extends the adapter,
 * then reports the outcome through onRefreshCompleted.
 */
package com.peltelor.app.capital.home.list

import com.peltelor.app.capital.CapitalService
import com.peltelor.app.capital.bean.CapitalListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class CapitalListPresenter : BaseRecyclerPresenter<CapitalListBean, ICapitalListUI>() {
    /**
     * Filters are read fresh on every call, so a new name or location in the UI takes effect on
     * the next page request; a null UI yields null filters.
     */
    override fun requestList(page: Int, pageSize: Int) {
        val catId = getUI()?.getCatId()
        val name = getUI()?.getName()
        val lat = getUI()?.getLat()
        val lon = getUI()?.getLon()
        val call = ServiceFactory.getApiService(CapitalService::class.java)
            .getCapitalList(
                catId,
                name,
                lat,
                lon,
                page,
                pageSize
            )
        addCallToCache(call)
        // Each failure path hides the loading dialog and reports success false with
        // isNoMoreData(false, 0); only onFailure passes true as the last argument.
        call.enqueue(object : HttpCallback<PagingData<CapitalListBean>>(true, true) {
            override fun onCodeFailure(code: Int) {
                // A reply that arrives after the UI is destroyed is dropped, so no view is
                // touched.
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<CapitalListBean>?) {
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
                // The first page replaces the adapter contents, as after a new search, and any
                // later page is appended, so the server's page order decides the list order.
                if (page == PAGE_FIRST) {
                    getUI().getAdapter()?.resetList(data?.records)
                } else {
                    getUI().getAdapter()?.addList(data?.records)
                }
                // The server's total, which may be null, goes to isNoMoreData along with the
                // success flag.
                onRefreshCompleted(
                    page,
                    true,
                    isNoMoreData(true, data?.total),
                    false
                )
            }
        })
    }
}

/*
 * Loads the labor signup list one page at a time for a recycler screen and fills the screen's
 * adapter from each response. requestList may show a loading dialog and then enqueues the page
 * request. Every callback first returns early if the UI is already destroyed. Otherwise it
 * dismisses the dialog and reports the outcome to the base presenter through onRefreshCompleted.
 */
package com.peltelor.app.user.labor

import com.peltelor.app.user.UserService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class LaborSignupPresenter : BaseRecyclerPresenter<LaborSignupBean, ILaborSignupUI>() {
    override fun requestList(page: Int, pageSize: Int) {
        // Whether this page gets a blocking loading dialog is decided by the base presenter's
        // needShowLoadingDialog, not here.
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val call = ServiceFactory.getApiService(UserService::class.java)
            .getLaborSignupList(page, pageSize)
        // The call is registered with the base presenter's cache before it is enqueued.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<LaborSignupBean>>(false, true) {
            // An empty body, an error code, a thrown failure and a network error all report the
            // page as failed with zero items. Only onFailure passes true as the last argument of
            // onRefreshCompleted.
            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                getUI()!!.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                getUI()!!.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                getUI()!!.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI()!!.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<LaborSignupBean>?) {
                super.onSuccess(data)
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                // The first page replaces the adapter's rows and later pages append to them, so
                // reloading page one clears earlier pages.
                if (page == PAGE_FIRST) {
                    getUI()!!.getAdapter()?.resetList(data?.records)
                } else {
                    getUI()!!.getAdapter()?.addList(data?.records)
                }
                // The server's total is passed to isNoMoreData so the base class can decide
                // whether further pages remain.
                onRefreshCompleted(
                    page, true,
                    isNoMoreData(true, data?.total), false
                )
            }
        })
    }
}

/*
 * Loads one page of employment orders from UserService and feeds the result back to the
 * IEmploymentOrderUI. The call is registered with addCallToCache before it is enqueued. Each
 * callback first returns if the UI is already destroyed, then dismisses the loading dialog and
 * reports completion through onRefreshCompleted.
 */
package com.peltelor.app.user.employment

import com.peltelor.app.user.UserService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class EmploymentOrderPresenter : BaseRecyclerPresenter<EmploymentOrderBean, IEmploymentOrderUI>() {
    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            ui?.showLoadingDialog(true)
        }
        val call = ServiceFactory.getApiService(UserService::class.java).getEmploymentOrderList(
            page, pageSize)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<EmploymentOrderBean>>(false, true) {
            override fun onBodyEmpty() {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()
                // The body-empty, code-failure and network-error paths report an unsuccessful page
                // with the no-more-data flag computed for a zero total; only onFailure passes true
                // as the last argument.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<EmploymentOrderBean>?) {
                super.onSuccess(data)
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                // The first page replaces the adapter's list and later pages append to it, so
                // requesting PAGE_FIRST again drops previously loaded rows.
                if (page == PAGE_FIRST) {
                    ui.adapter?.resetList(data?.records)
                } else {
                    ui.adapter?.addList(data?.records)
                }
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }
        })
    }
}

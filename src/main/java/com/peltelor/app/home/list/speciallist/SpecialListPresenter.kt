/*
 * Loads one page of special list data from HomeService and pushes it into ISpecialListUI.
 * requestList registers the Retrofit call with addCallToCache and enqueues it. Every callback
 * first returns if the UI is destroyed, then dismisses the loading dialog and reports through
 * onRefreshCompleted. Only onSuccess changes the list: the first page replaces it, later pages
 * append, and the total goes to getTotalSize.
 */
package com.peltelor.app.home.list.speciallist

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.SpecialListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import com.peltelor.customer.api.response.PagingData
import retrofit2.Call

class SpecialListPresenter : BaseRecyclerPresenter<SpecialListBean, ISpecialListUI>() {
    public override fun requestList(page: Int, pageSize: Int) {
        // needShowLoadingDialog decides from the page whether the dialog appears.
        if (needShowLoadingDialog(page)) {
            ui?.showLoadingDialog(true)
        }
        val call: Call<BaseResponse<PagingData<SpecialListBean>>> =
            ServiceFactory.getApiService(HomeService::class.java).getSpecialListData(page, pageSize)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<SpecialListBean>>(true, true) {
            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                // Empty body, bad code and network error all report a failed load, with
                // isNoMoreData(false, 0) and false as the last argument.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                // Unlike the other failure paths, a thrown failure passes true as the last
                // argument.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<SpecialListBean>?) {
                if (isUIDestroyed) {
                    return
                }
                // The total is reported only when data is present.
                data?.let {
                    ui?.getTotalSize(it.total)
                }
                ui?.dismissLoadingDialog()
                // Null records are passed to the adapter unchanged.
                if (page == PAGE_FIRST) {
                    ui.adapter?.resetList(data?.records)
                } else {
                    ui.adapter?.addList(data?.records)
                }
                // isNoMoreData gets the server total, which is null when data was null.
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

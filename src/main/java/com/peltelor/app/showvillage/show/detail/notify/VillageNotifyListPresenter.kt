/*
 * Loads one page of notification items from the village service and puts them into the UI's
 * recycler adapter. requestList builds a Retrofit call from the page, the page size, and the type
 * and village id read from the UI. It registers the call with the base presenter's call cache and
 * then enqueues it. Every callback first returns if the UI is destroyed, then closes the loading
 * dialog and reports the result to onRefreshCompleted. Only the success path changes the adapter.
 */
package com.peltelor.app.showvillage.show.detail.notify

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import com.peltelor.customer.api.response.PagingData
import retrofit2.Call

class VillageNotifyListPresenter : BaseRecyclerPresenter<DynamicBean, IVillageNotifyListUI>() {

    override fun requestList(page: Int, pageSize: Int) {
        // The base presenter decides, by page, whether this request shows a blocking dialog.
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val call: Call<BaseResponse<PagingData<DynamicBean>>> = ServiceFactory.getApiService(ShowVillageService::class.java)
            .getNotifyList(page, pageSize, ui?.getType(), ui?.getVillageId(), null)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<DynamicBean>>(false,true){
            override fun onSuccess(data: PagingData<DynamicBean>?) {
                super.onSuccess(data)
                // Responses can arrive after the screen is torn down, so this guard keeps the code
                // from touching a destroyed UI.
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                // The first page replaces the whole list and any later page is appended, so a
                // pull-to-refresh discards the old items.
                if (page == PAGE_FIRST) {
                    getUI().adapter?.resetList(data?.records)
                } else {
                    getUI().adapter?.addList(data?.records)
                }
                // Only success passes the server total to isNoMoreData; every other path passes
                // false and 0.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                // onFailure is the only path that passes true as the last flag; the other error
                // paths pass false.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }
        })
    }
}

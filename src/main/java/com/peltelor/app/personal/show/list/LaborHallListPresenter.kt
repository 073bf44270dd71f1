/*
 * Fetches one page of labor listings from PersonalService, using the category and filters the UI
 * reports, and feeds the result to the UI's adapter. The first page replaces the list and later
 * pages append to it. Every callback outcome returns early if the UI is already destroyed,
 * otherwise dismisses the loading dialog and reports success and the no-more-data state through
 * onRefreshCompleted.
 */
package com.peltelor.app.personal.show.list

import com.peltelor.app.personal.PersonalService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import com.peltelor.customer.api.response.PagingData

import retrofit2.Call

class LaborHallListPresenter : BaseRecyclerPresenter<LaborHallBean, ILaborHallListUI>() {

    override fun requestList(page: Int, pageSize: Int) {
        // Whether a given page shows the dialog is decided by needShowLoadingDialog.
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }

        // Filters are read from the UI when the call is built, so values changed before a request
        // apply to that request.
        val call: Call<BaseResponse<PagingData<LaborHallBean>>> = ServiceFactory.getApiService(PersonalService::class.java)
            .getLaborSearchList(
                getUI().getCatId(),
                page,
                getUI().getGoodsProvince(),
                getUI().getGoodsCity(),
                getUI().getGoodsArea(),
                getUI().getGoodsName(),
                pageSize
            )

        // 将请求添加到缓存中
        addCallToCache(call)

        call.enqueue(object : HttpCallback<PagingData<LaborHallBean>>(false, true) {
            override fun onSuccess(data: PagingData<LaborHallBean>?) {
                super.onSuccess(data)
                // The response can arrive after the screen is gone; returning here keeps the UI
                // from being touched.
                if (isUIDestroyed()) {
                    return
                }
                getUI()?.dismissLoadingDialog()

                if (page == PAGE_FIRST) {
                    // PAGE_FIRST replaces the rows, so a refresh or a new search drops the old
                    // results; any other page appends.
                    getUI().getAdapter()?.resetList(data?.records)
                } else {
                    getUI().getAdapter()?.addList(data?.records)
                }
                // The no-more-data state is judged from the response total; the page counts as a
                // success even when records is null.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed()) {
                    return
                }
                getUI().dismissLoadingDialog()
                // Every failure path reports false for success with a total of 0.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed()) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed()) {
                    return
                }
                getUI().dismissLoadingDialog()
                // Only a thrown failure passes true as the last flag; empty body, error code and
                // network error pass false.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed()) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }
        })
    }
}

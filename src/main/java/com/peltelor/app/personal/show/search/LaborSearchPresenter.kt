/*
 * Fetches one page of labor search results, filtered by the province, city, area and name the UI
 * currently holds, and fills the UI's adapter with them. requestList may show a loading dialog,
 * registers the call through addCallToCache, then enqueues it. Each non-success callback dismisses
 * the dialog and reports a failed completion through isNoMoreData(false, 0); of these, only
 * onFailure passes true as the last flag. On success, the first page replaces the list, later
 * pages are appended, and the response total decides whether more data remains.
 */
package com.peltelor.app.personal.show.search

import com.peltelor.app.personal.PersonalService
import com.peltelor.app.personal.show.list.LaborHallBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class LaborSearchPresenter : BaseRecyclerPresenter<LaborHallBean, ILaborSearchUI>() {

    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }

        // The filters are read from the UI when the request is built, so editing the search fields
        // only affects requests made afterwards; the first argument is always sent as null.
        val call = ServiceFactory.getApiService(PersonalService::class.java).getLaborSearchList(
            null,
            page,
            getUI().getGoodsProvince(),
            getUI().getGoodsCity(),
            getUI().getGoodsArea(),
            getUI().getGoodsName(),
            pageSize
        )
        addCallToCache(call)

        call.enqueue(object : HttpCallback<PagingData<LaborHallBean>>(false, true) {

            override fun onBodyEmpty() {
                // The response can arrive after the screen is gone, so each callback stops here
                // before touching the UI, and getUI() is then used without a null check.
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(
                    false,
                    0
                ), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(
                    false,
                    0
                ), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(
                    false,
                    0
                ), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(
                    false,
                    0
                ), false)
            }

            override fun onSuccess(data: PagingData<LaborHallBean>?) {
                // The super call runs before the destroyed check, so it happens even when the UI
                // is already gone.
                super.onSuccess(data)

                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()

                // A refresh (page equal to PAGE_FIRST) replaces the rows, while for example page 2
                // appends its records after page 1.
                if (page == PAGE_FIRST) {
                    getUI().adapter?.resetList(data?.records)
                } else {
                    getUI().adapter?.addList(data?.records)
                }

                // The server's total count, not this page's size, is passed to isNoMoreData.
                onRefreshCompleted(page, true,
                    isNoMoreData(true, data?.total), false)
            }
        })
    }
}

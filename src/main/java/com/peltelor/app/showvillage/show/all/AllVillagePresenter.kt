/*
 * Loads the complete village list in a single request and pushes the rows and the village and
 * person totals to the UI. The request takes no paging arguments, so page and pageSize only choose
 * between replacing and appending rows. Each non-success callback dismisses the dialog and reports
 * a failed completion; of these, only onFailure passes true as the last flag. A successful
 * response replaces or appends rows, updates the top totals, and then reports completion.
 */
package com.peltelor.app.showvillage.show.all

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class AllVillagePresenter : BaseRecyclerPresenter<AllVillageBean, IAllVillageUI>() {

    /**
     * This screen turns off the base class's empty-view option by returning false here.
     */
    override fun needShowEmptyView() = false

    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }

        // The same whole list comes back for any page number.
        val call = ServiceFactory.getApiService(ShowVillageService::class.java).getAllVillageList()
        addCallToCache(call)

        call.enqueue(object : HttpCallback<AllVillageBean>(false, true) {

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
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: AllVillageBean?) {
                super.onSuccess(data)

                // The response can arrive after the screen is gone, so the UI is left alone from
                // here on.
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()

                if (page == PAGE_FIRST) {
                    getUI().resetList(data?.villageList)
                } else {
                    getUI().addList(data?.villageList)
                }
                // The totals are refreshed on every successful response, including appended pages.
                getUI().setTopData(data?.villageCounts, data?.personCounts)
                // The size of the returned list is passed to isNoMoreData; for example, 12
                // villages passes 12.
                onRefreshCompleted(page, true,
                    isNoMoreData(true, data?.villageList?.size), false)
            }
        })
    }
}

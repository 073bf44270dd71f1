/*
 * Loads the village screen's data through ShowVillageService: one request fetches a recommended
 * village and hands it straight to the UI. Paged requests for the dynamic list are driven by
 * BaseRecyclerPresenter through requestList. Each call is added to the presenter's call cache
 * before it is enqueued, and each result comes back through an HttpCallback override. Paged
 * results either replace or extend the adapter's list, and the outcome is then reported with
 * onRefreshCompleted.
 */
package com.peltelor.app.showvillage.show.village

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class ShowVillagePresenter : BaseRecyclerPresenter<DynamicBean, IShowVillageUI>() {


    /**
     * 获取推荐村庄
     */
    fun getRecommendVillage() {

        val call =
            ServiceFactory.getApiService(ShowVillageService::class.java).getRecommendVillage()
        addCallToCache(call)
        // The result, which may be null, goes to the UI's getRecommendVillage, and the safe call
        // skips delivery when getUI returns null.
        call.enqueue(object : HttpCallback<VillageDetailBean>(false, true) {

            override fun onSuccess(data: VillageDetailBean?) {
                super.onSuccess(data)
                getUI()?.getRecommendVillage(data)
            }
        })
    }

    override fun requestList(page: Int, pageSize:Int) {

        //如果需要显示loading点
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }

        val call =
            ServiceFactory.getApiService(ShowVillageService::class.java).getDynamicList(page, pageSize)
        addCallToCache(call)
        // Every error branch first returns if the UI is gone, then dismisses the dialog and
        // reports failure with isNoMoreData(false, 0); only onFailure passes true as the last
        // argument of onRefreshCompleted.
        call.enqueue(object : HttpCallback<PagingData<DynamicBean>>(false, true) {

            override fun onBodyEmpty() {
                if (isUIDestroyed()) return

                getUI().dismissLoadingDialog()
                onRefreshCompleted(
                    page,
                    false,
                    isNoMoreData(false, 0),
                    false
                )
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed()) return

                getUI().dismissLoadingDialog()
                onRefreshCompleted(
                    page,
                    false,
                    isNoMoreData(false, 0),
                    false
                )
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed()) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(
                    page,
                    false,
                    isNoMoreData(false, 0),
                    true
                )
            }

            override fun onNetworkError() {
                if (isUIDestroyed()) return

                getUI().dismissLoadingDialog()
                onRefreshCompleted(
                    page,
                    false,
                    isNoMoreData(false, 0),
                    false
                )
            }

            override fun onSuccess(data: PagingData<DynamicBean>?) {
                super.onSuccess(data)
                // super.onSuccess runs before this check, so it still runs after the UI is
                // destroyed.
                if (isUIDestroyed()) return

                getUI()?.dismissLoadingDialog()
                // PAGE_FIRST replaces the adapter's list and any other page is appended, so
                // loading PAGE_FIRST after three pages leaves only the new first page's records.
                if (page == PAGE_FIRST) {
                    getUI().adapter?.resetList(data?.records)
                } else {
                    getUI().adapter?.addList(data?.records)
                }
                // The total is passed to isNoMoreData with true; it is null when the body is null.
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

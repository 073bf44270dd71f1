/*
 * Loads a category list and paged demand lists through MachineryService for a list screen. The
 * request endpoint depends on the UI's type string. Each call is registered with addCallToCache
 * before it is enqueued. Results flow back to the UI: page one replaces the adapter's contents,
 * later pages append to it, and every outcome dismisses the loading dialog.
 */
package com.peltelor.app.demand.list

import android.text.TextUtils
import com.peltelor.app.demand.MachineryService
import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class MachineryPresenter : BaseRecyclerPresenter<DemandListBean, IMachineryListUI>() {

    /**
     * On success, the categories go to ui.getCatList. Every other outcome only dismisses the
     * loading dialog, so the UI receives no category list at all on failure.
     */
    fun getCatList(type: Int) {
        val call = ServiceFactory.getApiService(MachineryService::class.java).getCatList(type)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<ChooseSpecListBean>>(false, true) {
            override fun onSuccess(data: ArrayList<ChooseSpecListBean>?) {
                super.onSuccess(data)
                ui?.getCatList(data)
                ui?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui?.dismissLoadingDialog()
            }
        })
    }

    /**
     * "需求大厅" calls getDemandList, which needs a non-null category id and sort type because of the
     * !! assertions. "我的农机需求" loads the user's issued list. Any other type, including null, loads
     * the order list.
     */
    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            ui?.showLoadingDialog(true)
        }
        val call = if (ui?.getType() == "需求大厅") {
            ServiceFactory.getApiService(MachineryService::class.java)
                .getDemandList(page, pageSize, ui?.getCatId()!!, ui?.getSortType()!!)
        } else if (TextUtils.equals(ui?.getType(), "我的农机需求")) {
            ServiceFactory.getApiService(MachineryService::class.java)
                .getMyIssueList(page, pageSize)
        } else {
            ServiceFactory.getApiService(MachineryService::class.java)
                .getMyDemandOrderList(page, pageSize)
        }
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<DemandListBean>>(true, true) {
            override fun onSuccess(data: PagingData<DemandListBean>?) {
                // Callbacks can arrive after the screen is gone, so each one returns before
                // touching ui; after this check, ui is used directly.
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                // Only PAGE_FIRST replaces the rows; any other page appends, so pages must be
                // requested in order.
                if (page == PAGE_FIRST) {
                    ui.adapter?.resetList(data?.records)
                } else {
                    ui.adapter?.addList(data?.records)
                }
                // Success reports true and passes the server total to isNoMoreData. Each failure
                // path reports false with a total of zero.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                ui.dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onNetworkError() {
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
                // Unlike the other failure paths, only a thrown failure passes true as the last
                // argument.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }
        })
    }
}

/*
 * Holds the fixed category list for the tour list screen and loads one page of tour records for
 * the type the UI reports. requestList may show a loading dialog, keeps the call in the
 * presenter's cache and enqueues it. Every callback returns early once the UI is destroyed;
 * otherwise it dismisses the dialog and reports through onRefreshCompleted. On success, page
 * PAGE_FIRST replaces the adapter list and later pages append to it, while the total decides
 * whether more pages exist.
 */
package com.peltelor.app.home.list.tourlist

import com.peltelor.app.home.HomeService
import com.peltelor.app.home.bean.VillageTourCatListBean
import com.peltelor.app.home.bean.VillageTourListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

class VillageTourListPresenter() : BaseRecyclerPresenter<VillageTourListBean, ITourUI>() {
    /**
     * There are two fixed entries, and the activity builds one tab per entry in this order.
     */
    val catList: ArrayList<VillageTourCatListBean> = arrayListOf(VillageTourCatListBean("4","精品民宿"), VillageTourCatListBean("5","精品旅游"));



    override fun requestList(page: Int, pageSize: Int) {
        // The type is read from the UI on every request, so each page query follows whatever
        // getType returns at that moment.
        val type = getUI()?.getType()
        if (needShowLoadingDialog(page)) getUI()?.showLoadingDialog(true)
        val call = ServiceFactory.getApiService(HomeService::class.java).getTourListData(type, page, pageSize)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<VillageTourListBean>>(true, true) {
            override fun onBodyEmpty() {
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                // An empty body counts as a failed refresh with zero results, so isNoMoreData gets
                // false and 0.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                //判断是否是Activity/Fragment的死亡，如果是，不再执行
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                // This is the only path that passes true as the last argument to
                // onRefreshCompleted.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onCodeFailure(code: Int) { //判断是否是Activity/Fragment的死亡，如果是，不再执行
                if (isUIDestroyed) return
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(resp: PagingData<VillageTourListBean>?) { //判断是否是Activity/Fragment的死亡，如果是，不再执行
                if (isUIDestroyed) return
                getUI()?.dismissLoadingDialog()
                // For example, a first page of 10 records resets the list to those 10, and each
                // later page adds its records after them.
                if (page == PAGE_FIRST)
                    getUI().getAdapter()?.resetList(resp?.records)
                else
                    getUI().getAdapter()?.addList(resp?.records)
                // The response total is passed on to decide whether further pages exist; it is
                // null when the response itself is null.
                onRefreshCompleted(page, true, isNoMoreData(true, resp?.total), false)
            }
        })
    }
}

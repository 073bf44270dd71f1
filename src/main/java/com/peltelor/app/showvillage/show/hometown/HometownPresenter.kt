/*
 * Backs the hometown screen with three requests: the user's village detail, the paged list of the
 * user's dynamic items, and unbinding the user from the village. Each call is passed to
 * addCallToCache before it is enqueued. The detail and list callbacks return early once
 * isUIDestroyed is set. List pages go into ui.adapter: page PAGE_FIRST replaces the contents and
 * later pages append. Then the base class's onRefreshCompleted gets the page, the success flag and
 * the noMoreData flag. When an unbind succeeds, the user's village status is cleared locally, an
 * EventJoinVillageStatus is broadcast, and the UI is asked to run updateStatus again.
 */
package com.peltelor.app.showvillage.show.hometown

import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.common.event.EventJoinVillageStatus
import com.peltelor.core.UserManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

import org.greenrobot.eventbus.EventBus

class HometownPresenter : BaseRecyclerPresenter<DynamicBean, IHometownUI>() {
    fun getMyVillageDetail() {
        val call =
            ServiceFactory.getApiService(ShowVillageService::class.java).getMyVillageDetail()
        addCallToCache(call)
        call.enqueue(object :
            HttpCallback<VillageDetailBean>(
                showNetworkErrorToast = true
            ) {
            // A null body is still forwarded; updateDetail then clears the text views.
            override fun onSuccess(data: VillageDetailBean?) {
                super.onSuccess(data)
                if (isUIDestroyed) {
                    return
                }
                ui?.updateDetail(data)
            }
        })
    }

    /**
     * page and pageSize are supplied by BaseRecyclerPresenter; the dialog appears only when
     * needShowLoadingDialog(page) allows it.
     */
    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            ui?.showLoadingDialog(true)
        }

        val call =
            ServiceFactory.getApiService(ShowVillageService::class.java)
                .getMyDynamicList(page, pageSize)

        addCallToCache(call)

        call.enqueue(object : HttpCallback<PagingData<DynamicBean>>(
            showNetworkErrorToast = true
        ) {
            // Every failure path dismisses the dialog and reports failure with noMoreData worked
            // out as if zero items came back. Only onFailure passes isLoadError = true.
            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                onRefreshCompleted(
                    page, isRequestSuccess = false, isNoMoreData = isNoMoreData(false, 0), isLoadError = false
                )
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                onRefreshCompleted(
                    page, isRequestSuccess = false, isNoMoreData = isNoMoreData(false, 0), isLoadError = false
                )
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                onRefreshCompleted(
                    page, isRequestSuccess = false, isNoMoreData = isNoMoreData(false, 0), isLoadError = true
                )
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()
                onRefreshCompleted(
                    page, isRequestSuccess = false, isNoMoreData = isNoMoreData(false, 0), isLoadError = false
                )
            }

            override fun onSuccess(data: PagingData<DynamicBean>?) {
                super.onSuccess(data)
                if (isUIDestroyed) {
                    return
                }
                ui?.dismissLoadingDialog()

                // For example, a pull-down request for PAGE_FIRST replaces the list, and a
                // following load-more page appends its records after it.
                if (page == PAGE_FIRST) {
                    ui.adapter?.resetList(data?.records)
                } else {
                    ui.adapter?.addList(data?.records)
                }

                // Success is reported with the server's total; total is null when data is null,
                // and isNoMoreData decides from that.
                onRefreshCompleted(
                    page, isRequestSuccess = true, isNoMoreData = isNoMoreData(true, data?.total),
                    isLoadError = false
                )
            }

        })
    }

    //解绑乡
    fun unbindVillage(villageId: Int) {
        val api = ServiceFactory.getApiService(ShowVillageService::class.java)
        // The id is sent as its decimal string, so 12 becomes "12".
        val call = api.unbindVillage(villageId.toString())

        addCallToCache(call)

        call.enqueue(object :
            HttpCallback<Any>(showNetworkErrorToast = true) {
            // HttpCallback does not toast server messages, so it is toasted by hand, and only when
            // it is non-empty.
            override fun onCodeFailure(code: Int) {
                if (!mMsg.isNullOrEmpty()) {
                    ToastUtils.toastShort(mMsg)
                }
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // Clearing local state before posting means any subscriber, including the
                // fragment's onEventJoinVillage, reads isVillageIn() as false.
                UserManager.getInstance().user.setVillageStatus(false, 0, "")
                EventBus.getDefault().post(EventJoinVillageStatus(false, 0, ""))
                // The fragment also receives the event above, so updateStatus runs twice; both
                // runs see the cleared status and show the join panel.
                ui?.updateStatus()
            }

        })
    }


}

/*
 * Fetches the village list for the current search keyword and submits join requests for the
 * join-village screen. Both calls come from ShowVillageService, are passed to addCallToCache and
 * then run asynchronously. List results replace the adapter contents and are reported back through
 * onRefreshCompleted. A successful join updates the current user's village status, broadcasts it
 * on EventBus and closes the screen.
 */
package com.peltelor.app.showvillage.show.join

import androidx.annotation.Keep
import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.common.event.EventJoinVillageStatus
import com.peltelor.core.UserManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

@Keep
class JoinVillagePresenter : BaseRecyclerPresenter<JoinVillageBean, IJoinVillageUI>() {

    fun joinVillage(villageId: Int, villageName: String) {
        // The numeric id is sent in its string form; for example, 42 becomes "42".
        val joinVillage = ServiceFactory.getApiService(ShowVillageService::class.java).joinVillage("$villageId")
        addCallToCache(joinVillage)
        joinVillage.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // The stored user is updated before the event is posted, so a subscriber that
                // reads it on receipt already sees the joined village.
                UserManager.getInstance().user.setVillageStatus(true, villageId, villageName)
                EventBus.getDefault().post(EventJoinVillageStatus(true, villageId, villageName))
                getUI()?.finishActivity()
            }

            override fun onCodeFailure(code: Int) {
                // A failure that carries no server message shows nothing.
                if (mMsg.isNullOrEmpty().not()) {
                    ToastUtils.toastShort(mMsg)
                }
            }
        })
    }

    /**
     * page and pageSize only decide whether the loading dialog appears and are passed on to
     * onRefreshCompleted. The request itself carries just the keyword, so the whole result arrives
     * at once.
     */
    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val villageJoinList = ServiceFactory.getApiService(ShowVillageService::class.java).getVillageJoinList(getUI()?.getVillageName())
        addCallToCache(villageJoinList)
        villageJoinList.enqueue(object : HttpCallback<ArrayList<JoinVillageBean>>(false, true) {
            override fun onSuccess(data: ArrayList<JoinVillageBean>?) {
                super.onSuccess(data)
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                // resetList replaces the rows rather than appending to them, which matches the
                // single-page list.
                getUI().adapter?.resetList(data)
                onRefreshCompleted(page, true, isNoMoreData(true, data?.size), false)
            }

            // An empty body, an error code and a network error each report failure with zero items
            // and leave the current rows untouched; only onFailure passes true as the last flag.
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
        })
    }
}

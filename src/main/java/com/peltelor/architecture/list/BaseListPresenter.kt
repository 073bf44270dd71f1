/*
 * Once a list load ends, this picks which placeholder the UI's empty-view manager shows. The
 * choice among load-error, no-data and network-error views depends on the adapter's item count,
 * the error flag and connectivity. Subclasses supply the fetch through requestList.
 */
package com.peltelor.architecture.list

import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.utils.network.NetworkUtils

abstract class BaseListPresenter<T, UI : IListUI<T>> : BasePresenter<UI>() {

    /**
     * 是否显示空页面布局
     */
    fun needShowEmptyView() = true

    /**
     * 刷新完成
     */
    fun onRefreshCompleted(isLoadError: Boolean) {
        if (isUIDestroyed()) return

        // Any item hides all placeholders. With zero items, no load error and no network, the
        // network-error view shows.
        if (getUI()?.adapter?.itemCount ?: 0 > 0) {
            getUI()!!.emptyViewManager?.hideAllEmptyView()
        } else {
            getUI()!!.emptyViewManager?.apply {
                hideAllEmptyView()
                if (needShowEmptyView()) {
                    if (isLoadError) {
                        showLoadErrorEmptyView()
                    } else {
                        if (NetworkUtils.isConnected(App.context)) {
                            showNoDataEmptyView()
                        } else {
                            showNetworkErrorEmptyView()
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求列表数据
     */
    abstract fun requestList()
}

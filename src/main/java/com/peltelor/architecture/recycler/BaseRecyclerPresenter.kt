/*
 * Drives paged loading for a RecyclerView screen. A refresh fetches PAGE_FIRST, a pull-up fetches
 * the saved next page, and subclasses do the fetch in requestList(page, pageSize). The mLoading
 * flag blocks overlapping requests and is cleared only by onRefreshCompleted, which must be called
 * once each fetch ends. That call also advances the page on success, stops the matching UI
 * indicator and sets the empty-view placeholders.
 */
package com.peltelor.architecture.recycler

import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.utils.network.NetworkUtils

abstract class BaseRecyclerPresenter<T, UI : IRecyclerUI<T>> : BasePresenter<UI>() {

    /**
     * 手动下拉刷新
     */
    var mManualRefresh = false

    /**
     * 是否没有更多数据
     */
    var mNoMoreData = false

    private var mLoading = false
    /**
     * Records which gesture started the fetch in flight; for pages after the first it chooses
     * which UI callback runs.
     */
    private var mRefreshMode = 0

    val PAGE_FIRST = 1
    val PAGE_SIZE_DEFAULT = 10
    private var mNextPage = PAGE_FIRST

    /**
     * 是否显示空页面布局
     */
    open fun needShowEmptyView() = true

    /**
     * 请求分页列表数据
     *
     * @param page 当前页码
     * @param pageSize 每页个数
     */
    abstract fun requestList(
        page: Int,
        pageSize: Int
    )

    /**
     * 获取单页列表最大数量
     *
     * @return 单页限制个数
     */
    open fun getPageSize() = PAGE_SIZE_DEFAULT

    /**
     * 是否没有更多数据
     *
     * @param success 是否请求成功
     * @param total 数据总数量
     * @return true: 没有更多; false: 有更多
     */
    fun isNoMoreData(
        success: Boolean,
        total: Int? = 0
    ): Boolean {
        // A failed request never counts as the end. Otherwise the end is reached once total, with
        // null as 0, is at most the shown count: total 25 with 30 items gives true, and with 20
        // items gives false.
        return if (!success) {
            false
        } else (total ?: 0) <= (getUI()!!.adapter?.itemCount ?: 0)
    }

    /**
     * 是否需要显示LoadingDialog，手动点击刷新不展示，第一页展示
     */
    fun needShowLoadingDialog(page: Int): Boolean {
        return page == PAGE_FIRST && !mManualRefresh
    }

    /**
     * 下拉刷新，手动刷新
     */
    fun onPullDownToRefresh() {
        mManualRefresh = true
        executeRefresh()
    }

    /**
     * 上拉刷新
     */
    fun onPullUpToRefresh() {
        // Ignored while any fetch is running, so repeated scroll triggers ask for each page only
        // once.
        if (getUI() == null || mLoading) return
        mLoading = true
        mRefreshMode = PULL_UP_TO_REFRESH
        requestList(mNextPage, getPageSize())
    }

    /**
     * 刷新数据，包含下拉刷新、上拉加载数据
     *
     * @param page 当前页码
     * @param isRequestSuccess 是否请求成功
     * @param isNoMoreData 是否没有更多数据
     * @param isLoadError 是否加载错误
     */
    fun onRefreshCompleted(
        page: Int,
        isRequestSuccess: Boolean,
        isNoMoreData: Boolean,
        isLoadError: Boolean
    ) {
        mNoMoreData = isNoMoreData
        mLoading = false
        if (isUIDestroyed()) return

        // A failed page is asked for again next time: if page 2 fails, mNextPage stays at 2, and
        // if it succeeds, it becomes 3.
        mNextPage = if (isRequestSuccess) page + 1 else page

        // The first page ends both indicators, since either gesture may have loaded it.
        if (page == PAGE_FIRST) {
            getUI()?.onRefreshCompleted(isRequestSuccess)
            getUI()?.onLoadMoreCompleted(isRequestSuccess, isNoMoreData)
        } else {
            when (mRefreshMode) {
                PULL_DOWN_TO_REFRESH -> getUI()?.onRefreshCompleted(isRequestSuccess)
                PULL_UP_TO_REFRESH -> getUI()?.onLoadMoreCompleted(isRequestSuccess, isNoMoreData)
            }
        }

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
     * 请求分页列表数据
     */
    fun requestList() {
        mManualRefresh = false
        executeRefresh()
    }

    /**
     * 执行Refresh
     */
    private fun executeRefresh() {
        // A refresh during a running fetch starts no request; instead the pull-down indicator is
        // closed 400 ms later, if the handler exists.
        if (mLoading) {
            mHandler?.postDelayed({
                getUI()?.onRefreshCompleted(true)
            }, TIME_MILLIS_OF_DELAY.toLong())
            return
        }
        mLoading = true
        mRefreshMode = PULL_DOWN_TO_REFRESH
        requestList(PAGE_FIRST, getPageSize())
    }

    companion object {
        private const val PULL_DOWN_TO_REFRESH = 1
        private const val PULL_UP_TO_REFRESH = 2
        private const val TIME_MILLIS_OF_DELAY = 400
    }
}

/*
 * Adds the callbacks a paged list screen receives when a pull-down refresh or a load-more ends;
 * load-more does nothing by default.
 */
package com.peltelor.architecture.recycler

import com.peltelor.architecture.list.IListUI

/**
 * RecyclerList对应的UI
 */
interface IRecyclerUI<T> : IListUI<T> {

    /**
     * 下拉刷新完成
     */
    fun onRefreshCompleted(success: Boolean)

    /**
     * 上拉加载更多
     */
    fun onLoadMoreCompleted(
        success: Boolean,
        noMoreData: Boolean
    ) {
    }

    companion object {
        const val LOAD_MORE_DELAY = 300
    }
}

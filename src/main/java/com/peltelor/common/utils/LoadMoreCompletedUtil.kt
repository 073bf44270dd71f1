/*
 * Ends a SmartRefreshLayout load-more round: when more data remains it sets the no-more-data flag
 * to false now and again after a delay, then finishes the load; otherwise it finishes in the
 * no-more-data state.
 */
package com.peltelor.common.utils

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @description 完成加载更多
 */

object LoadMoreCompletedUtil {
    private  const val DELAY_MILLIS = 277L

    /**
     * A null layout makes every call a no-op.
     */
    fun setLoadMore(smartRefreshLayout: SmartRefreshLayout?, success: Boolean, noMoreData: Boolean) {
        //如果服务器还有更多数据
        if (!noMoreData) {
            //设置服务器还有数据，可以加载更多
            smartRefreshLayout?.setNoMoreData(noMoreData)
            //延迟后再次设置NoMoreData状态
            smartRefreshLayout?.postDelayed(
                { smartRefreshLayout.setNoMoreData(noMoreData) },
                DELAY_MILLIS
            )
            //标记客户端本次加载完成
            smartRefreshLayout?.finishLoadMore(1,
                    success, noMoreData)
        } else {
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }
}

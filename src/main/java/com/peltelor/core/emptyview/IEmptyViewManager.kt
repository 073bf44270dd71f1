/*
 * Contract for an object that owns an empty-state container and switches it between network error,
 * load error, no data and hidden.
 */
package com.peltelor.core.emptyview

import android.view.ViewGroup

interface IEmptyViewManager {

    /**空view*/
    fun getEmptyView(): ViewGroup

    /** 网络断开或无连接的情况下出现空页面 */
    fun showNetworkErrorEmptyView()

    /** 连接超时，数据加载失败等导致的加载数据失败 */
    fun showLoadErrorEmptyView()

    /** 网络正常但数据为空的空页面 */
    fun showNoDataEmptyView()

    /** 隐藏所有的空页面 */
    fun hideAllEmptyView()

    fun isErrorViewShowing(): Boolean
}

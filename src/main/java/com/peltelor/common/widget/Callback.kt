/*
 * Declares five no-argument notifications for collapse and expand states and for the expand and
 * collapse button clicks.
 */
package com.peltelor.common.widget

interface Callback {
    /**
     * 当富文本开始折叠的时候加载该方法
     */
    fun onCollapse()

    /**
     * 当富文本展开的时候回调该方法
     */
    fun onExpand()

    /**
     * 默认加载方法
     */
    fun onLoss()

    /**
     * 点击展开按钮进行回调
     */

    fun onExpandClick()

    /**
     * 点击折叠按钮进行回调
     */

    fun onCollapseClick()
}

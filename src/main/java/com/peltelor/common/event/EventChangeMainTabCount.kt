/*
 * An event that carries a main-tab index (one of the TAB_* values), a count and a timestamp.
 * create sets all three mutable fields on a new instance.
 */
package com.peltelor.common.event

import androidx.annotation.IntRange

/**
 * 改变主Activity TAB 上数字的事件
 */
class EventChangeMainTabCount {

    companion object {

        // 消息
        const val TAB_MESSAGE = 0
        // 审批
        const val TAB_APPROVAL = 1
        // 工作台
        const val TAB_WORKBENCH = 2
        // 统计
        const val TAB_REPORT = 3
        // 个人中心
        const val TAB_MY = 4

        fun create(
            tab: Int,
            @IntRange(from = 0, to = Integer.MAX_VALUE.toLong()) count: Int,
            timestamp: Long
        ): EventChangeMainTabCount {
            val event = EventChangeMainTabCount()
            event.tab = tab
            event.count = count
            event.timestamp = timestamp
            return event
        }
    }

    /**
     * Nothing here checks that tab is one of the TAB_* values 0 to 4.
     */
    var tab: Int = 0
    var count: Int = 0
    var timestamp: Long = 0
}

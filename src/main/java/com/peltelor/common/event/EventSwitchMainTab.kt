/*
 * Carries the index of the tab to switch to. The TAB_* values 0 to 4 match those in
 * EventChangeMainTabCount, but create does not check that tab is one of them.
 */
package com.peltelor.common.event

/**
 * 切换主 TAB 的事件
 */
class EventSwitchMainTab(val tab: Int) {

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

        fun create(tab: Int): EventSwitchMainTab {
            return EventSwitchMainTab(tab)
        }
    }
}

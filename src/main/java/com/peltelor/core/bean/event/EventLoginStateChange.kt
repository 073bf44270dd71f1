/*
 * Mutable event holding one integer type code. createEvent builds an instance and sets that code;
 * otherwise the code stays at a private invalid value.
 */
package com.peltelor.core.bean.event

import androidx.annotation.Keep

/**
 * Description:登录状态变化事件
 */
@Keep
class EventLoginStateChange {

    /**
     * Any Int is accepted; nothing checks it against the listed codes.
     */
    var eventType: Int = TYPE_INVALID

    companion object {
        private const val TYPE_INVALID = -1

        /** token过期 */
        const val TYPE_TOKEN_INVALID = 1001
        /** 登录成功 */
        const val TYPE_LOGIN = 1002
        /** 退出登录 */
        const val TYPE_LOGOUT = 1003
        /** 用户信息改变 */
        const val TYPE_USER_INFO_CHANGE = 1004

        fun createEvent(eventType: Int): EventLoginStateChange {
            val event = EventLoginStateChange()
            event.eventType = eventType
            return event
        }
    }

}

/*
 * Carries no data; the event's type alone requests the refresh, and create returns a new instance
 * each time.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 更新用户信息的事件
 */
@Keep
class EventRefreshUser {
    companion object {
        fun create(): EventRefreshUser {
            return EventRefreshUser()
        }
    }
}

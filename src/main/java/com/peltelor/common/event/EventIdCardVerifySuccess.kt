/*
 * Carries no data; the event's type alone signals success, and createEvent returns a new instance
 * each time.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 身份认证成功事件
 */
@Keep
class EventIdCardVerifySuccess {

    companion object {

        fun createEvent(): EventIdCardVerifySuccess {
            return EventIdCardVerifySuccess()
        }
    }
}

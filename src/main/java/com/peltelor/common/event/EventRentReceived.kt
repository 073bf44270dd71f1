/*
 * Carries no data; the event's type alone signals completion, and createEvent returns a new
 * instance each time.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 领取完成事件
 */
@Keep
class EventRentReceived {

    companion object {

        fun createEvent(): EventRentReceived {
            return EventRentReceived()
        }
    }
}

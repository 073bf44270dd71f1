/*
 * Carries no data; the event's type alone signals completion, and createEvent returns a new
 * instance each time.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 参与完成事件
 */
@Keep
class EventGainFinished {

    companion object {

        fun createEvent(): EventGainFinished {
            return EventGainFinished()
        }
    }
}

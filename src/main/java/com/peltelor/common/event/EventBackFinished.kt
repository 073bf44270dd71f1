/*
 * Carries no data; the event's type alone signals completion, and createEvent returns a new
 * instance each time.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 返利完成事件
 */
@Keep
class EventBackFinished {

    companion object {

        fun createEvent(): EventBackFinished {
            return EventBackFinished()
        }
    }
}

/*
 * An empty event object that signals a successful cancellation; create() returns a new instance.
 */
package com.peltelor.app.demand.event

import androidx.annotation.Keep

@Keep
class EventCancelSuccess {
    companion object {
        fun create(): EventCancelSuccess = EventCancelSuccess()
    }
}

/*
 * Marker event with no payload; create just returns a new instance.
 */
package com.peltelor.app.user.event

import androidx.annotation.Keep

@Keep
class EventCaptialSuccess {
    companion object {
        fun create(): EventCaptialSuccess {
            return EventCaptialSuccess()
        }
    }
}

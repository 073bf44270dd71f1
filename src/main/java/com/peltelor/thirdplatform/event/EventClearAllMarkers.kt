/*
 * Event carrying one mapUser string; create only calls the constructor, and @Keep retains the
 * class.
 */
package com.peltelor.thirdplatform.event

import androidx.annotation.Keep

@Keep
class EventClearAllMarkers(val mapUser: String) {
    companion object {
        fun create(mapUser: String): EventClearAllMarkers {
            return EventClearAllMarkers(mapUser)
        }
    }
}

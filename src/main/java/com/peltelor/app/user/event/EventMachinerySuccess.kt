/*
 * Marker event with no payload; create only returns a new instance.
 */
package com.peltelor.app.user.event

import androidx.annotation.Keep

@Keep
class EventMachinerySuccess {
    companion object {
        fun create(): EventMachinerySuccess {
            return EventMachinerySuccess()
        }
    }
}

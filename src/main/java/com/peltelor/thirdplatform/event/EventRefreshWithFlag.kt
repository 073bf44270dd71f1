/*
 * Event holding one flag string; create only forwards it to the constructor.
 */
package com.peltelor.thirdplatform.event

class EventRefreshWithFlag(val flag: String) {
    companion object {
        fun create(flag: String): EventRefreshWithFlag {
            return EventRefreshWithFlag(flag)
        }
    }
}

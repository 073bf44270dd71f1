/*
 * Event posted by AppForegroundWatcher: create sets isInForeground true on entering the
 * foreground, false on leaving.
 */
package com.peltelor.app.main.event

class EventAppForeground{
    var isInForeground: Boolean = true

    companion object {
        fun create(isInForeground:Boolean): EventAppForeground {
            val e = EventAppForeground()
            e.isInForeground = isInForeground
            return e
        }
    }
}

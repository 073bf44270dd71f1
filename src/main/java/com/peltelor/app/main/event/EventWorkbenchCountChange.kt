/*
 * Carries a CountBean and a timestamp as one event; create fills both, while a bare instance keeps
 * data null and timestamp 0.
 */
package com.peltelor.app.main.event

import com.peltelor.common.bean.CountBean

class EventWorkbenchCountChange {

    var data: CountBean? = null

    var timestamp: Long = 0

    companion object {

        fun create(data: CountBean,timestamp: Long): EventWorkbenchCountChange {
            val event = EventWorkbenchCountChange()
            event.data = data
            event.timestamp = timestamp
            return event
        }

    }

}

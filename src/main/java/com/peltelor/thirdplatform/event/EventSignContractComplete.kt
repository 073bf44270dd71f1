/*
 * Event with no fields; createEvent returns a new instance on each call.
 */
package com.peltelor.thirdplatform.event

class EventSignContractComplete {
    companion object {
        fun createEvent(): EventSignContractComplete {
            return EventSignContractComplete()
        }
    }
}

/*
 * An empty event with no data, built through create().
 */
package com.peltelor.app.order.event

import androidx.annotation.Keep

@Keep
class EventAddAddress {

    companion object {
        fun create() = EventAddAddress()
    }
}

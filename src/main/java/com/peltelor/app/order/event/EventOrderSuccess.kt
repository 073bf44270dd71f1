/*
 * An empty event that ShoppingOrderActivity posts after an order is submitted.
 */
package com.peltelor.app.order.event

import androidx.annotation.Keep

@Keep
class EventOrderSuccess {

    companion object {
        fun create() = EventOrderSuccess()
    }
}

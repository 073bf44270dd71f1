/*
 * Immutable event carrying a shopping count, built directly or through create.
 */
package com.peltelor.app.capital.event

class EventShoppingCount(val count: Int) {
    companion object {
        fun create(count: Int): EventShoppingCount {
            return EventShoppingCount(count = count)
        }
    }
}

/*
 * Immutable event carrying a search text, built directly or through create.
 */
package com.peltelor.app.capital.event

class EventCapitalSearch(val text: String) {
    companion object {
        fun create(text: String): EventCapitalSearch {
            return EventCapitalSearch(text = text)
        }
    }
}

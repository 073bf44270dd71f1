/*
 * Carries one success flag as a serializable event; createEvent simply wraps the constructor.
 */
package com.peltelor.core.bean.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EventInvoice(val isSuccess: Boolean) : Serializable {

    companion object {
        fun createEvent(isSuccess: Boolean): EventInvoice {
            return EventInvoice(isSuccess)
        }
    }

}

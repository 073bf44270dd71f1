/*
 * Event holding a success flag, a token and a message; create forwards all three to the
 * constructor unchanged.
 */
package com.peltelor.thirdplatform.event

import androidx.annotation.Keep

@Keep
class EventFaceResult(val isSuccess: Boolean, val token: String, val message: String) {
    companion object {
        fun create(isSuccess: Boolean, token: String, message: String): EventFaceResult {
            return EventFaceResult(isSuccess, token, message)
        }
    }
}

/*
 * Empty marker event with no fields, built through create; @Keep preserves the class during
 * shrinking.
 */
package com.peltelor.thirdplatform.event

import androidx.annotation.Keep

@Keep
class EventAuthenticationSuccess {
    companion object {
        fun create(): EventAuthenticationSuccess {
            return EventAuthenticationSuccess()
        }
    }
}

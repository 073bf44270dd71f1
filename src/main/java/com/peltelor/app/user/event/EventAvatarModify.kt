/*
 * Carries the URL of a changed avatar; create only wraps the constructor.
 */
package com.peltelor.app.user.event

import androidx.annotation.Keep

@Keep
class EventAvatarModify(val url: String) {
    companion object {
        fun create(url: String): EventAvatarModify {
            return EventAvatarModify(url)
        }
    }
}

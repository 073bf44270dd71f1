/*
 * Marker event with no payload; create just returns a new instance.
 */
package com.peltelor.app.user.event

import androidx.annotation.Keep

@Keep
class EventGoodsSuccess  {
    companion object {
        fun create(): EventGoodsSuccess {
            return EventGoodsSuccess()
        }
    }
}

/*
 * Carries a possibly null CapitalDetailItemBean as the chosen farm; create only wraps the
 * constructor.
 */
package com.peltelor.app.user.event

import androidx.annotation.Keep

import com.peltelor.app.user.bean.CapitalDetailItemBean

@Keep
class EventChooseFarm(val bean: CapitalDetailItemBean?) {
    companion object {
        fun create(bean: CapitalDetailItemBean?): EventChooseFarm {
            return EventChooseFarm(bean)
        }
    }
}

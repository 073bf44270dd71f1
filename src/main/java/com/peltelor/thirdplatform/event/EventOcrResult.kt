/*
 * Event pairing an isBack flag with a nullable picture path; create passes both through, so the
 * path may be null.
 */
package com.peltelor.thirdplatform.event

import androidx.annotation.Keep

@Keep
class EventOcrResult(val isBack: Boolean, val picturePath: String?) {
    companion object {
        fun create(isBack: Boolean, picturePath: String?): EventOcrResult {
            return EventOcrResult(isBack, picturePath)
        }
    }
}

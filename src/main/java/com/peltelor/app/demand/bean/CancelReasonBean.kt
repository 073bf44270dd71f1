/*
 * Holds one cancellation reason as a numeric id and display name.
 */
package com.peltelor.app.demand.bean

import androidx.annotation.Keep

@Keep
class CancelReasonBean {
    var id: Int = 0
    var optName: String? = null
}

/*
 * One booking key and its value as text, both null until assigned.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderBookingInfoItem : Serializable {
    var orderBookingInfoKey: String? = null
    var orderBookingInfoValue: String? = null
}

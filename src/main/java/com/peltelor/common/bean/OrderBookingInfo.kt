/*
 * A title with a list of booking key-value items; both are null until set.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class OrderBookingInfo : Serializable {
    var title: String? = null
    var orderBookingInfoList: ArrayList<OrderBookingInfoItem>? = null
}

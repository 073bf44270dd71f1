/*
 * A titled bill that holds price-detail groups and deposit records. The deposit records are nested
 * as a list of lists, so each inner list is its own group.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class OrderConsumeBill : Serializable {
    var title: String? = null
    var consumeBillPriceDetailList: ArrayList<OrderConsumeBillPriceDetailItem>? = null
    var depositBillVOList: ArrayList<ArrayList<OrderDepositBillVOItem>>? = null
}

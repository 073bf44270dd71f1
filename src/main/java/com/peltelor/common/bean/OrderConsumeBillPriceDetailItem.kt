/*
 * One titled group of price-detail key-value rows. It forms the middle level under
 * OrderConsumeBill.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class OrderConsumeBillPriceDetailItem : Serializable {
    var title: String? = null
    var consumeBillPriceDetailItemList: ArrayList<OrderConsumeBillPriceDetailItemItem>? = null
}

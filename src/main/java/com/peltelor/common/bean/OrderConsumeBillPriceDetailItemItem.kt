/*
 * The innermost price-detail row: a key and a value text, both nullable.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderConsumeBillPriceDetailItemItem : Serializable {
    var consumeBillPriceDetailItemKey: String? = null
    var consumeBillPriceDetailItemValue: String? = null
}

/*
 * One key and value text pair; both are null until set.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderBasicInfoItem : Serializable {
    var orderDetailInfoKey: String? = null
    var orderDetailInfoValue: String? = null
}

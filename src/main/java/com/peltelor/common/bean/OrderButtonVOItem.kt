/*
 * Describes one button by name, URL and code strings, all of them initially null.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderButtonVOItem : Serializable {
    var buttonName: String? = null
    var buttonUrl: String? = null
    var buttonCode: String? = null
}

/*
 * Serializable key-value tag with an optional color split into four integer channels.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BeanTag : Serializable {
    var key: String? = null
    var value: String? = null
    var color: BeanARGB? = null

    @Keep
    class BeanARGB : Serializable {
        /**
         * Each channel defaults to 0, and no range is enforced.
         */
        var alpha = 0
        var red = 0
        var green = 0
        var blue = 0
    }
}

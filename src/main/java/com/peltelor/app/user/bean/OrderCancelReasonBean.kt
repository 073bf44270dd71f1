/*
 * Holds one cancellation reason entry; remark and updateTime are typed Any? so their type is left
 * open.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

@Keep
class OrderCancelReasonBean {
    var createTime: String? = null
    var dictKey: String? = null
    /**
     * Numeric fields start at 0, not null.
     */
    var id: Int = 0
    var optName: String? = null
    var remark: Any? = null
    var sortNum: Int = 0
    var updateTime: Any? = null
}

/*
 * Mutable record of one option; its strings default to null and its two Int fields to 0.
 */
package com.peltelor.app.capital.bean

import androidx.annotation.Keep

@Keep
class CancelChooseBean {
    var createTime: String? = null
    var dictKey: String? = null
    var id = 0
    var optName: String? = null
    var remark: String? = null
    var sortNum = 0
    var updateTime: String? = null
}

/*
 * Mutable call record, where duration and type default to zero while the text fields default to
 * null.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
data class BeanLocalCallRecord(
    /** 姓名 */
    var callName: String? = null,
    /** 电话 */
    var callNum: String? = null,
    /** 时间 */
    var callDate: String? = null,
    /** 时长 */
    var callDuration: Long = 0L,
    /** 类型 */
    var callType: Int = 0
)

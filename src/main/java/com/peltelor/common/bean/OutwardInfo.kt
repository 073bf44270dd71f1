package com.peltelor.common.bean

import androidx.annotation.Keep

/**
 * The bean of the rent car info.
 */
@Keep
data class OutwardInfo(
    val problemDesc: String, // 存在问题
    val problemName: String, // 问题标识
    val problemUrls: String
)

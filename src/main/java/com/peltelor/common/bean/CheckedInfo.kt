/*
 * One checked item: its name, an integer status and a text value.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
data class CheckedInfo(
    val itemName: String,
    val itemStatus: Int,
    val itemValue: String
)

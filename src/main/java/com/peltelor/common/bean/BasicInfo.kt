/*
 * Immutable key-value pair, with equality and copy over both fields.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
data class BasicInfo(
    val basicKey: String,
    val basicValue: String
)

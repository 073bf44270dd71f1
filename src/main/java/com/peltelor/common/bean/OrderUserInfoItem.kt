/*
 * One key-value row of user information; both sides may be null.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class OrderUserInfoItem : Serializable {
    var userInfoKey: String? = null
    var userInfoValue: String? = null
}

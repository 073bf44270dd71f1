/*
 * Flags for where a screen was opened from, and intent extra keys.
 */
package com.peltelor.app.showvillage

object ShowVillageConstants {

    /**
     * 标记是从哪里跳转过来的
     * 1 login
     * 2 userInfo
     */
    const val FROM_LOGIN = 1
    /**
     * Equals 2, the next bit after FROM_LOGIN.
     */
    const val FROM_USER_INFO = 1 shl 1

    const val KEY_FROM = "key_from"
    const val KEY_CURRENT_ORGANIZATION_ID = "key_current_organization_id"

    const val KEY_ORGANIZATION_LIST = "key_organization_list"
}

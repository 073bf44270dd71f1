/*
 * Holds constants for the personal service: two integer origin codes and three string keys.
 */
package com.peltelor.app.personal

/**
 *
 * @Description:     个人服务常量
 */
object PersonalConstants {

    /**
     * FROM_LOGIN and FROM_USER_INFO are told apart only by their values 1 and 2, so any new origin
     * code needs an unused value.
     */
    const val FROM_LOGIN = 1

    const val FROM_USER_INFO = 2

    /**
     * KEY_FROM
     */
    const val KEY_FROM = "key_from"

    /**
     * 组织结构列表
     */
    const val KEY_ORGANIZATION_LIST = "key_organization_list"

    /**
     * 当前的组织ID
     */
    const val KEY_CURRENT_ORGANIZATION_ID = "key_current_organization_id"
}

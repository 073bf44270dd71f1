/*
 * Shared intent-extra keys and source codes. FROM_LOGIN and FROM_USER_INFO are values meant for
 * KEY_FROM, so they must stay distinct.
 */
package com.peltelor.app.demand

object MachineryConstants {

    /**
     * Intent 跳转时，页面进入来源的键
     */
    const val KEY_FROM = "key_from"

    /**
     * 来源于登录
     */
    const val FROM_LOGIN = 1

    /**
     * 来源于个人中心
     */
    const val FROM_USER_INFO = 2

    /**
     * 组织列表的键
     */
    const val KEY_ORGANIZATION_LIST = "key_organization_list"

    /**
     * 当前选择的组织ID的键
     */
    const val KEY_CURRENT_ORGANIZATION_ID = "key_current_organization_id"

}

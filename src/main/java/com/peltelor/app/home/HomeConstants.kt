package com.peltelor.app.home

/**
 * Intent extra keys and the FROM_* values carried under KEY_FROM.
 */
object HomeConstants {

    /** 从什么地方进来的 */
    const val KEY_FROM = "key_from"

    /** 从 登录界面 进入的 */
    const val FROM_LOGIN = 1

    /** 从 设置页面进入的 */
    const val FROM_USER_INFO = 2

    /** 农场列表 */
    const val KEY_ORGANIZATION_LIST = "key_organization_list"

    /** 当前用户所在的农场的 organizationId */
    const val KEY_CURRENT_ORGANIZATION_ID = "key_current_organization_id"
}

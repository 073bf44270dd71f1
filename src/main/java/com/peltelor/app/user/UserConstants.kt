/*
 * Groups string keys and the two integer origin codes used with the KEY_FROM key.
 */
package com.peltelor.app.user

object UserConstants {

    const val KEY_FROM = "key_from"

    const val FROM_LOGIN = 1
    const val FROM_USER_INFO = 2

    const val KEY_ORGANIZATION_LIST = "key_organization_list"
    const val KEY_CURRENT_ORGANIZATION_ID = "key_current_organization_id"


}

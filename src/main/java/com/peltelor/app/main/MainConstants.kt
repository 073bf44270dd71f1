/*
 * Holds the home screen's page indices, 0 to 4, and the intent extra key naming which page to show
 * when home is opened from a notification.
 */
package com.peltelor.app.main

object MainConstants {
    /**进站对应标签下标*/
    const val INDEX_IZU_HOME_RECEPTION: Int = 1
    /**停车结算或收费车辆对应标签下标*/
    const val INDEX_IZU_HOME_SETTLEMENT: Int = 2
    /**配送结算或现金收费车辆对应标签下标*/
    const val INDEX_IZU_HOME_PICKUP: Int = 0
    /**配送结算或现金收费车辆对应标签下标*/
    const val INDEX_IZU_HOME_PREPARATION: Int = 4
    /**订阅消息列表*/
    const val INDEX_IZU_HOME_SCHEDULE: Int = 3

    /**从通知栏进入首页，页面下标*/
    const val KEY_IZU_HOME_INDEX = "key_izu_home_index"
}

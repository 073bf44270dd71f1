/*
 * Serializable holder for one car's listing and status data, with the int codes for check,
 * violation, GPS and hostling states defined in the companion. The helper checks compare a
 * passed-in code with those constants rather than reading the fields, so callers may pass this
 * object's field or any other value.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
open class CarConfig : Serializable {
    /** 0: 未检车 1: 已检车  */
    var carCheckStatus = 0

    var hostlingName: String? = null

    /** 是否显示 GPS  */
    var isShowGPS = false

    var modelTags: ArrayList<BeanTag>? = null

    var carLevelId: String? = ""

    var carLevelName: String? = ""

    var carId: String? = ""

    var modelName: String? = ""        // 车型

    var gearboxType: String? = ""            // 变速箱

    var passengerCount: String? = ""          // 乘客数量

    var outputVolume: String? = ""                // 排量

    var vehicleLicense: String? = ""         // 车牌号

    var pictureUrl: String? = ""   // 图片链接

    var violationStatus = 0        // 违规状态

    var gpsStatus = GPS_ABNORMAL      // gps 状态

    var adminStoreName = ""         // 管理店

    var locationStoreName = ""      // 所在门店

    /**
     * Starts as CAR_CONDITION_WAIT (1); isConditionInProgress is true only when it equals 2.
     */
    var hostlingStatus = CAR_CONDITION_WAIT

    /**
     * 是否处于 CAR_CONDITION_IN_PROGRESS 状态
     */
    val isConditionInProgress: Boolean
        get() = hostlingStatus == CAR_CONDITION_IN_PROGRESS

    /**
     * 是否检查车完成
     */
    fun isAlreadyCheckCar(carCheckStatus: Int): Boolean {
        return ALREADY_CHECK_CAR == carCheckStatus
    }

    /**
     * 是否限行
     */
    fun isLimitLine(violationStatus: Int): Boolean {
        // Only 1 counts as limited; 0 and any other value return false.
        return KEY_LIMIT_LINE == violationStatus
    }

    /**
     * 是否 gps 正常
     */
    fun isNormalGPS(gpsStatus: Int): Boolean {
        // Only 0 counts as normal, so the default gpsStatus of 1 reports abnormal.
        return gpsStatus == GPS_NORMAL
    }

    companion object {

        const val GPS_NORMAL = 0

        private const val KEY_LIMIT_LINE = 1

        private const val KEY_NO_LIMIT_LINE = 0

        const val AWAIT_CHECK_CAR = 0

        private const val ALREADY_CHECK_CAR = 1

        private const val CAR_CONDITION_IN_PROGRESS = 2

        private const val CAR_CONDITION_WAIT = 1

        const val GPS_ABNORMAL = 1
    }
}

/*
 * Holds the car configuration and plate number, plus the pick-up/return status both as a number
 * string and as text.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderCarInfo : Serializable {
    /**
     * 车辆配置
     */
    var carConfig: CarConfig? = null

    /**
     * 车牌号
     */
    var gaincarNo: String? = ""

    /**
     * 取还车状态number
     */
    var gainBackStatus: String? = ""

    /**
     * 取还车状态text
     */
    var gainBackStatusText: String? = ""
}

/*
 * Carries the user section of an order detail: title, name, a nullable list of key-value rows, and
 * four front and back image URL strings, all starting null.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

/**
 * @describe 订单详情 信息。实体类
 */
@Keep
class OrderUserInfo : Serializable {
    var title: String? = null
    var name: String? = null
    var userInfoList: ArrayList<OrderUserInfoItem>? = null

    var userInfoIdFrontImageUrlValue: String? = null
    var userInfoIdBackImageUrlValue: String? = null

    var userInfoDiverLicenseFrontImageUrlValue: String? = null
    var userInfoDiverLicenseBackImageUrlValue: String? = null
}

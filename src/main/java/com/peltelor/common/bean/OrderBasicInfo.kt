/*
 * Groups a titled list of key-value rows with cancel, settle and re-rent flags. The list and
 * reLetPermission stay null until set.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class OrderBasicInfo : Serializable {
    //列表标题
    var title: String? = null

    //是否取消订单
    var orderIsCancel = false

    //是否已结算
    var orderIsSettle = false

    //是否可以重新发起续租
    var reLetPermission:Boolean? = null

    //列表项目
    var orderBasicInfoList: ArrayList<OrderBasicInfoItem>? = null
}

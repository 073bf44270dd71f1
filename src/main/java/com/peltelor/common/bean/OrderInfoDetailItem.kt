/*
 * Holds the sections of one order's detail as a serializable bean; each section is nullable and
 * starts null, so callers check before use.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

/**
 * @describe 订单详情 实体类
 */
@Keep
class OrderInfoDetailItem : Serializable {
    var orderBasicInfo: OrderBasicInfo? = null
    var carInfo: OrderCarInfo? = null
    var consumeBill: OrderConsumeBill? = null
    var userInfo: OrderUserInfo? = null
    var buttonVOList: ArrayList<OrderButtonVOItem>? = null
    var orderBookingInfo: OrderBookingInfo? = null
}

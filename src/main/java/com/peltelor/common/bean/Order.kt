/*
 * Carries one rental order's data as mutable fields: order number, pick-up and return times and
 * stores, how the customer reaches the store, and pick-up and return addresses with their
 * coordinates. Every field is nullable or has a default, so an instance can be built empty and
 * filled field by field. Most strings start as empty text, but companyName starts as null, so
 * readers must handle both. trafficType starts at -1, while the other integer fields start at 0.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Order : Serializable {
    /**
     * 分布类型
     */
    var type = 0

    /**
     * 订单编号
     */
    var orderNo: String? = ""

    /**
     * 门店名称
     */
    var companyName: String? = null

    /**
     * 取车时间
     */
    var bookingGaincarDateTime: String? = ""

    /**
     * 还车时间
     */
    var bookingBackcarDateTime: String? = ""

    /**
     * 租赁时长天
     */
    var tenancyDays: String? = ""

    /**
     * 租赁时长小时
     */
    var tenancyHours: String? = ""

    /**
     * 预约取车门店id
     */
    var bookingGaincarStoreId: String? = ""

    /**
     * 预约取车门店名称
     */
    var bookingGaincarStoreName: String? = ""

    /**
     * 预约取车门店电话
     */
    var bookingGaincarStoreTel: String? = ""

    /**
     * 预约取车门店坐标
     */
    var bookingGaincarStoreCoordinate: String? = ""

    /**
     * 预约还车门店ID
     */
    var bookingBackcarStoreId: String? = ""

    /**
     * 预约还车门店名称
     */
    var bookingBackcarStoreName: String? = ""

    /**
     * 预约还车门店电话
     */
    var bookingBackcarStoreTel: String? = ""

    /**
     * 预约还车门店坐标
     */
    var bookingBackcarStoreCoordinate: String? = ""

    /**
     * 到店方式
     */
    var trafficType = -1

    /**
     * 到店方式名称
     */
    var trafficTypeText: String? = ""

    /**
     * 航班/火车班次号
     */
    var trafficNumber: String? = ""

    /**
     * 预约取车目的地简短地址
     */
    var shortAddress: String? = ""

    /**
     * 预约取车目的地完整地址
     */
    var completeAddress: String? = ""

    /**
     * 取车地址
     */
    var gainCarAdress: String? = ""

    /**
     * 还车地址
     */
    var backCarAdress: String? = ""

    /**
     * 取车地点类型
     */
    var gainCarType = 0

    /**
     * 还车点类型
     */
    var backCarType = 0

    /**
     * 取车纬度
     */
    var gainCarAddressLatitude = 0.0

    /**
     * 取车经度
     */
    var gainCarAddressLongitude = 0.0

    /**
     * 还车纬度
     */
    var backCarAddressLatitude = 0.0

    /**
     * 还车经度
     */
    var backCarAddressLongitude = 0.0
    /**
     * These form a coordinate pair of their own, separate from the pick-up and return coordinates
     * above, and stay 0.0 until assigned.
     */
    var addressLatitude = 0.0
    var addressLongitude = 0.0
    /**
     * No values are defined for it here; it starts at 0.
     */
    var carHomeStatus = 0
}

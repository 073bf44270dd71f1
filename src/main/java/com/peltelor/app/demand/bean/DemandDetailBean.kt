/*
 * Mutable holder for one demand's details, which the presenter receives as the result of its
 * detail request and passes to the UI. @Keep stops code shrinking from removing or renaming the
 * class and its members.
 */
package com.peltelor.app.demand.bean

import androidx.annotation.Keep

@Keep
class DemandDetailBean {
    var id = 0
    var type = 0
    var originalId: String? = null
    var sourceType = 0
    var appUserId = 0
    var farmBusinessName: String? = null
    var farmBusinessAvatar: String? = null
    var principalName: String? = null
    var principalPhone: String? = null
    var goodsImg: String? = null
    var goodsName: String? = null
    var distance: String? = null
    /**
     * Typed Any?, so this value arrives with no fixed type, and callers must check its type before
     * use.
     */
    var machineDeviceNo: Any? = null
    var machineStatus: Int = 0
    var workStatus: Int = 0
    var createTime: String? = null
    var endDate: String? = null
    var startDate: String? = null
    var goodsArea: String? = null
    var goodsCity: String? = null
    var goodsProvince: String? = null
    var goodsAddress: String? = null
    var imgList: String? = null
    var workMoney: String? = null
    var isDel = 0
    var updateTime: String? = null
    var isUp = 0
    var workCatName: String? = null
    var tags: String? = null
    var catId: String? = null
    var catName: String? = null
    var needNumber: String? = null
    var machineAcceptTime: String? = null
    var machineOrderName: String? = null
    var machineOrderPhone: String? = null
    var machineStatusReason: String? = null
    var isWorkSign: String? = null
    var goodsDetail: String? = null
    /**
     * Like machineDeviceNo, typed Any?, so its type must be checked before it is read as a number
     * or text.
     */
    var goodsPrice: Any? = null
    /**
     * Nullable, so a missing list (null) and an empty list are separate cases for readers.
     */
    var needMachineList: ArrayList<NeedMachineListDTO>? = null

    /**
     * One required machine for the demand: its spec, how many are needed and its category.
     */
    class NeedMachineListDTO {
        var id = 0
        var goodsId = 0
        var machineSpec: String? = null
        var machineCounts = 0
        var machineName: String? = null
        var catId = 0
        var catName: String? = null
        var createTime: String? = null
    }
}

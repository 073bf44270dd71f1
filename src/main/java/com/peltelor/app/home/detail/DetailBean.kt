/*
 * Models one goods detail record with name, address, price, tags and a picture list. ImgListDTO
 * adapts each picture to IBannerProtocol, so the banner adapters can page it.
 */
package com.peltelor.app.home.detail

import com.peltelor.core.banner.IBannerProtocol

/**
 * Many fields are typed Any? and stay null until assigned, so callers must check the runtime type
 * before reading them.
 */
class DetailBean {
    var workStatus: Any? = null
    var goodsName: String? = null
    var goodsImg: String? = null
    var goodsAddress: String? = null
    var principalName: Any? = null
    var principalPhone: String? = null
    var createTime: String? = null
    var updateTime: Any? = null
    var isDel: Any? = null
    var id = 0
    var goodsPrice: String? = null
    var appUserId: Any? = null
    var goodsArea: Any? = null
    var goodsCity: Any? = null
    var goodsProvince: Any? = null
    var workMoney: Any? = null
    var needNumber: Any? = null
    var sourceType = 0
    var startDate: Any? = null
    var endDate: Any? = null
    var isWorkSign: Any? = null
    var catId: Any? = null
    var type = 0
    var goodsDetail: String? = null
    /**
     * Starts at 0.0, so an unset distance cannot be told apart from a real zero.
     */
    var distance = 0.0
    var machineStatus: Any? = null
    var catName: String? = null
    var tags: String? = null
    var needMachineList: Any? = null
    var machineStatusReason: Any? = null
    var farmBusinessName: String? = null
    var farmBusinessAvatar: String? = null
    var machineDeviceNo: Any? = null

    var originalId = 0

    var isUp: Any? = null

    var imgList: List<ImgListDTO>? = null

    class ImgListDTO : IBannerProtocol {
        var id = 0
        var goodsId = 0
        var imgUrl: String? = null

        /**
         * The banner URL is the picture's imgUrl unchanged, so it is null when no URL was set.
         */
        override val bannerImageUrl: String?
            get() = imgUrl

        /**
         * Reuses the picture's numeric id as the resource id, so it is never null and is 0 when
         * unset.
         */
        override val bannerResourceId: Int?
            get() = id
    }
}

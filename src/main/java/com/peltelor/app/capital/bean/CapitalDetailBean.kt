/*
 * Mutable record of one listed item: its owner, location, price, dates, machine and work status,
 * plus a nested list of images. Every String field starts as null and every numeric field at zero,
 * so readers must expect absent values. Each nested image entry implements IBannerProtocol, so the
 * image list can go straight to banner code that reads each entry's URL and id.
 */
package com.peltelor.app.capital.bean

import androidx.annotation.Keep
import com.peltelor.core.banner.IBannerProtocol

@Keep
class CapitalDetailBean {
    var appUserId: String? = null
    var catId: String? = null
    var catName: String? = null
    var createTime: String? = null
    var distance = 0.0
    var endDate: String? = null
    var farmBusinessAvatar: String? = null
    var farmBusinessName: String? = null
    var goodsAddress: String? = null
    var goodsArea: String? = null
    var goodsCity: String? = null
    var goodsDetail: String? = null
    var goodsImg: String? = null
    var goodsName: String? = null
    var goodsPrice: String? = null
    var goodsProvince: String? = null
    var id = 0
    var imgList: List<ImgListDTO>? = null
    var isDel: String? = null
    var isUp: String? = null
    var isWorkSign: String? = null
    var machineDeviceNo: String? = null
    var machineStatus: String? = null
    var machineStatusReason: String? = null
    var needMachineList: String? = null
    var needNumber: String? = null
    var originalId = 0
    var principalName: String? = null
    var principalPhone: String? = null
    var sourceType: Int = 0
    var startDate: String? = null
    var tags: String? = null
    var type = 0
    var updateTime: String? = null
    var workMoney: String? = null
    var workStatus: String? = null

    class ImgListDTO:IBannerProtocol {
        var goodsId = 0
        var id = 0
        var imgUrl: String? = null

        override val bannerImageUrl: String?
            get() = imgUrl
        /**
         * Returns the image's own id boxed as Int?, so it is never null here and is 0 when unset.
         */
        override val bannerResourceId: Int?
            get() = id
    }
}

/*
 * Data holder for one registration detail item that implements the shared marker; apart from one
 * flag, every field is a string.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

/**
 *　报名详情
 */
@Keep
class CapitalDetailItemBean : BeanBaseCapitalDetail {
    var appUserId = ""
    var catId = ""
    var catName = ""
    var createTime = ""
    /**
     * Distance is kept as text, not a number.
     */
    var distance = ""
    var endDate = ""
    var farmBusinessAvatar = ""
    var farmBusinessName = ""
    var goodsAddress = ""
    var goodsArea = ""
    var goodsCity = ""
    var goodsDetail = ""
    var goodsImg = ""
    var goodsName = ""
    var goodsPrice = ""
    var goodsProvince = ""
    var id = ""
    /**
     * The only non-string field; it starts false.
     */
    var isChoose = false
}

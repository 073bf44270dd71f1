/*
 * Holds one order row with the same fields as OrderManagerDetailBean. Every field starts as zero
 * or null. @Keep preserves the class and its member names through shrinking.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

@Keep
class OrderManagerListBean {
    var addressId = 0
    var businessName: String? = null
    var businessTel: String? = null
    var buyUserId = 0
    /**
     * Unlike the detail bean, where cancelReason is String?, here it is Any? and accepts a value
     * of any type.
     */
    var cancelReason: Any? = null
    var catName: Any? = null
    var createTime: String? = null
    var goodsCounts = 0
    var goodsId = 0
    var goodsImg: String? = null
    var goodsName: String? = null
    var goodsPrice = 0.0
    var id = 0
    var orderNumber: String? = null
    var orderPrice = 0.0
    var orderStatus = 0
    var originalGoodsId = 0
    var receiveAddress: String? = null
    var receiveArea: String? = null
    var receiveCity: String? = null
    var receiveName: String? = null
    var receivePhone: String? = null
    var receiveProvince: String? = null
    var saleUserId = 0
    var type = 0
    var updateTime: Any? = null
}

/*
 * Mutable order record holding item, buyer and seller ids, prices, status and the delivery
 * address. Unlike the other records, every String here starts as an empty string rather than null.
 * Callers never meet null, but they cannot tell an unset field from a blank one.
 */
package com.peltelor.app.capital.bean

import androidx.annotation.Keep

@Keep
class MyCapitalOrderBean {
    var id: String = ""
    var orderNumber: String = ""
    var goodsId: String = ""
    var originalGoodsId: String = ""
    var buyUserId: String = ""
    var saleUserId: String = ""
    var goodsPrice: String = ""
    var orderPrice: String = ""
    var createTime: String = ""
    var updateTime: String = ""
    var orderStatus: String = ""
    var goodsName: String = ""
    var goodsImg: String = ""
    var businessName: String = ""
    var businessTel: String = ""
    var addressId: String = ""
    var receivePhone: String = ""
    var receiveName: String = ""
    var receiveProvince: String = ""
    var receiveCity: String = ""
    var receiveArea: String = ""
    var receiveAddress: String = ""
    /**
     * The only numeric field, defaulting to 0.
     */
    var goodsCounts: Int = 0

    var cancelReason: String = ""
    var type: String = ""
}

/*
 * Pairs a goods id with its price, both kept as strings.
 */
package com.peltelor.app.user.bean

class GoodsSubmitBean {
    var goodsId = ""
    var goodsPrice = ""
}

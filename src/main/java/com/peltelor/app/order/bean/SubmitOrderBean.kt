/*
 * Order creation payload: an address id and goods lines, each a cart id, goods id and count.
 */
package com.peltelor.app.order.bean

import androidx.annotation.Keep
import java.util.ArrayList

/**
 *  创建订单
 */
@Keep
class SubmitOrderBean {
    var addressId = ""
    var goodsList: ArrayList<OrderBean> = ArrayList()


    class OrderBean {
        var carId = ""
        var goodsId = ""
        var goodsCounts = ""
    }
}

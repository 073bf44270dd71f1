/*
 * Adds to the list UI the order status filter that the presenter sends, defaulting to "0".
 */
package com.peltelor.app.capital.order.list

import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.recycler.IRecyclerUI

/**
 * 我的订单列表
 */
interface IMyCapitalOrderUI : IRecyclerUI<MyCapitalOrderBean> {

    fun getOrderStatus(): String {
        return "0"
    }

}

/*
 * Recycler view contract plus the order-status filter string that the presenter sends with every
 * page request.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import com.peltelor.app.user.bean.OrderManagerListBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface IOrderManagerListUI : IRecyclerUI<OrderManagerListBean> {

    fun getOrderStatus(): String = "0"
}

/*
 * Declares the callbacks through which the order detail presenter hands the activity a loaded
 * order, a cancel result and the selectable cancel reasons.
 */
package com.peltelor.app.user.capitalaudit.orderManager.detail

import com.peltelor.app.user.bean.OrderCancelReasonBean
import com.peltelor.app.user.bean.OrderManagerDetailBean
import com.peltelor.architecture.mvp.IUI

import java.util.ArrayList

interface IOrderManagerDetailUI : IUI {
    fun returnDetailData(data: OrderManagerDetailBean?)
    fun orderCancel(data: String?)
    fun orderCancelReason(data: ArrayList<OrderCancelReasonBean>?)
}

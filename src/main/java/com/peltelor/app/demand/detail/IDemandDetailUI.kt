/*
 * Callbacks the detail presenter calls on success, one per request. Every parameter is nullable
 * because the presenter forwards response bodies unchanged, so implementations must handle null.
 */
package com.peltelor.app.demand.detail

import com.peltelor.app.demand.bean.CancelReasonBean
import com.peltelor.app.demand.bean.DemandDetailBean
import com.peltelor.architecture.mvp.IUI

interface IDemandDetailUI : IUI {
    /**
     * 取消原因列表
     */
    fun cancelReason(data: ArrayList<CancelReasonBean>?)

    /**
     * 需求详情
     */
    fun getDemandDetail(data: DemandDetailBean?)
    /**
     * 接单
     */
    fun machineryAccept(data: String?)
    /**
     * 取消需求
     */
    fun mineCancel(data: String?)
    /**
     * 取消订单
     */
    fun orderCancel(data: String?)
    /**
     * 取消订单---原因列表
     */
    fun orderCancelReason(data: ArrayList<CancelReasonBean>?)
    /**
     * 订单完成
     */
    fun orderFinish(data: String?)
}

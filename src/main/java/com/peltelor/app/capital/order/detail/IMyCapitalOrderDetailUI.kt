/*
 * Callbacks the order detail presenter uses to hand its detail, cancel-reason and cancellation
 * results back to the screen.
 */
package com.peltelor.app.capital.order.detail

import com.peltelor.app.capital.bean.CancelChooseBean
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.mvp.IUI

interface IMyCapitalOrderDetailUI : IUI {

    fun returnDetailData(data: MyCapitalOrderBean?)

    fun orderCancelReason(data:ArrayList<CancelChooseBean>?)

    fun orderCancel(data: String?)
}

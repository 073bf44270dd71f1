/*
 * The view contract that ShoppingOrderPresenter calls once an order submission succeeds.
 */
package com.peltelor.app.order.order

import com.peltelor.architecture.mvp.IUI

interface IShoppingOrderUI : IUI {

    /**
     * 提交订单成功
     */
    fun submitSuccess()
}

/*
 * View contract the presenter calls once an address is saved.
 */
package com.peltelor.app.order.address.add

import com.peltelor.architecture.mvp.IUI

interface IAddAddressUI : IUI {
    /**
     * 添加地址成功
     */
    fun addressSuccess()
}

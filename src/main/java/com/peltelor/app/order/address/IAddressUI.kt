/*
 * View callbacks through which AddressPresenter delivers loaded addresses and a confirmed
 * deletion.
 */
package com.peltelor.app.order.address

import com.peltelor.app.order.bean.AddressBean
import com.peltelor.architecture.mvp.IUI

interface IAddressUI : IUI {
    fun addressList(data: ArrayList<AddressBean>?)
    fun deleteSuccess(bean: AddressBean)
}

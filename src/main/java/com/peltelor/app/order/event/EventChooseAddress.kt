/*
 * Carries a chosen AddressBean; ShoppingOrderActivity takes it from EventBus.
 */
package com.peltelor.app.order.event

import androidx.annotation.Keep

import com.peltelor.app.order.bean.AddressBean

@Keep
class EventChooseAddress(val address: AddressBean) {

    companion object {
        fun create(address: AddressBean) = EventChooseAddress(address)
    }
}

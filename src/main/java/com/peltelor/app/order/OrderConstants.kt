/*
 * Integer codes telling the address screen which flow opened it.
 */
package com.peltelor.app.order

/**
 * 订单相关常量
 */
object OrderConstants{
    const val KEY_IS_FROM_MANAGE_ADDRESS=0
    const val KEY_IS_FROM_SHOPPING_TROLLEY=1
}

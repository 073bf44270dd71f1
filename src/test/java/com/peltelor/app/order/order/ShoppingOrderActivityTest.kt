/*
 * Covers placing an order from the trolley and how the order screen totals its goods. The first
 * test checks the trolley's selection into the order screen and chooses an address through
 * AddressActivity opened with isFrom 1. It then places the order and checks it from both the
 * buyer's and the selling account's order lists. The second test launches the order screen
 * directly with one item whose count is "0".
 */
package com.peltelor.app.order.order

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.order.R
import com.peltelor.app.order.address.AddressActivity
import com.peltelor.app.order.shoppingtrolley.ShoppingTrolleyActivity
import com.peltelor.app.user.UserService
import com.peltelor.core.widget.TopView
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ShoppingOrderActivityTest : ShopTest() {

    @Test
    fun chooseAnAddressAndPlaceTheOrder() {
        login("13900000601")
        data(capital().carAdd(2))
        addAddress("王五", "13911112222")
        ARouter.getInstance().build("/order/shopping/trolley").navigation(RuntimeEnvironment.getApplication())
        val trolley = launch(ShoppingTrolleyActivity::class.java, nextStartedIntent())
        val cartList = trolley.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { cartList.childCount == 1 }
        trolley.tap(R.id.cb_check_all)
        trolley.tap(R.id.btn_confirm)
        val screen = launch(ShoppingOrderActivity::class.java, nextStartedIntent())
        // The total is the one computed from the goods selected on the trolley.
        assertEquals("148.0", screen.findViewById<TextView>(R.id.tv_total_price).text.toString())

        screen.tap(R.id.btn_confirm)
        // Placing the order with no address chosen only toasts.
        assertEquals("请选择收货地址", lastToast())

        screen.tap(R.id.ll_choose_address)
        val intent = nextStartedIntent()
        // The address list is opened with isFrom 1, which puts it in choose mode, where 确定 returns
        // a choice.
        assertEquals(1, intent.getIntExtra("isFrom", 0))
        val addresses = launch(AddressActivity::class.java, intent)
        val list = addresses.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.childCount == 1 }
        val top = addresses.findViewById<TopView>(R.id.top_view)
        // Pressing 确定 with no row selected keeps the address screen open.
        click(top, "确定")
        assertFalse(addresses.isFinishing)
        // Tapping a row's background selects it, and 确定 then finishes and passes the address back
        // to the order screen.
        list.getChildAt(0).tap(R.id.ll_bg)
        click(top, "确定")
        assertTrue(addresses.isFinishing)
        waitFor { screen.findViewById<TextView>(R.id.tv_name).text == "王五" }
        // opened again, the chosen address is marked and 确定 keeps it
        screen.tap(R.id.ll_choose_address)
        val again = launch(AddressActivity::class.java, nextStartedIntent())
        waitFor { again.findViewById<RecyclerView>(R.id.rv_list).childCount == 1 }
        click(again.findViewById(R.id.top_view), "确定")
        assertTrue(again.isFinishing)

        screen.tap(R.id.btn_confirm)
        // A placed order closes the order screen and empties the trolley that fed it.
        waitFor { screen.isFinishing && cartList.childCount == 0 }
        val placed = data(capital().buyOrderPage(1, 10, "0"))!!.records!!.single()
        assertEquals(listOf("复合肥 50kg", "1", "王五"), listOf(placed.goodsName, "${placed.goodsCounts}", placed.receiveName))

        // Logging in as 13800000001 switches the UserService calls to that account; its order list
        // must contain the same order number.
        login("13800000001")
        val sold = data(ServiceFactory.getApiService(UserService::class.java).orderPage(1, 100, "0"))!!.records!!
        assertTrue(sold.any { it.orderNumber == placed.orderNumber })
    }

    @Test
    fun aZeroCountIsTotalledAsTheOneItShows() {
        // A count of "0" is shown as 数量：1 and totalled as one item: 74 × 1 gives "74.0".
        val item = com.peltelor.app.order.bean.CommodityBean().apply { goodsName = "复合肥 50kg"; goodsPrice = "74"; goodsCounts = "0" }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ShoppingOrderActivity::class.java)
        val screen = launch(ShoppingOrderActivity::class.java, intent.putExtra("list", arrayListOf(item)))
        assertTrue(rows(screen.findViewById(R.id.rv_list)).single().contains("数量：1"))
        assertEquals("74.0", screen.findViewById<TextView>(R.id.tv_total_price).text.toString())
    }
}

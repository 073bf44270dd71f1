/*
 * Drives the goods detail screen end to end. A logged-in buyer, located near the shops, opens
 * goods 3 and checks its title, shop, distance and price. The buyer then adds it to the cart
 * through a confirm dialog and a follow-up offer dialog, and is finally sent to the shopping
 * trolley. The cart is read after the offer appears and before it is confirmed, so the add has
 * already been answered.
 */
package com.peltelor.app.capital.home.detail

import android.content.Intent
import android.widget.TextView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.order.shoppingtrolley.ShoppingTrolleyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CapitalDetailActivityTest : ShopTest() {

    @Test
    fun detailThenAddToCartAndOpenIt() {
        login("13900000301")
        locateNearTheShops()
        // The id extra picks the goods. The cart check below expects this same goods 3, as the
        // string "3".
        val screen = launch(CapitalDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CapitalDetailActivity::class.java).putExtra("id", 3))
        val title = screen.findViewById<TextView>(R.id.tv_title)
        // The fields fill in only after the detail request returns, so every assertion waits on
        // the title first.
        waitFor { title.text.isNotEmpty() }
        assertEquals("杀虫剂 500ml", title.text.toString())
        assertEquals("绿丰农资店", screen.findViewById<TextView>(R.id.tv_shop_name).text.toString())
        assertEquals("4.1 km", screen.findViewById<TextView>(R.id.tv_shop_location).text.toString())
        assertEquals("42.5", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        screen.tap(R.id.btn_add_car)
        val ask = latestDialog()
        assertTrue(ask.texts().contains("是否确认加入购物车？"))
        ask.click("确定")
        // the loading dialog may come first; the offer follows the server's answer
        waitFor { latestDialog() !== ask && latestDialog().texts().contains("加入购物车成功,是否前去购物车？") }
        val offer = latestDialog()
        assertTrue(offer.texts().contains("加入购物车成功,是否前去购物车？"))
        // A single add leaves one entry with count "1".
        assertEquals(listOf("3" to "1"), cart().map { it.goodsId to it.goodsCounts })

        offer.click("确定")
        // Confirming the offer must leave a started intent for the trolley. Only its class name is
        // compared.
        assertEquals(ShoppingTrolleyActivity::class.java.name, nextStartedIntent().component!!.className)
    }
}

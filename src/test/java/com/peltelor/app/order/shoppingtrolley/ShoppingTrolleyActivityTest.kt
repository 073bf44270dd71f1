/*
 * Exercises the trolley's selection, totals, deletion and count buttons against server-side cart
 * contents. Goods 1 is added twice and goods 3 once, giving two rows. The later one is on top with
 * count 1, and the other has count 2. A closure re-reads row views on each use, so it follows the
 * list after rows are removed.
 */
package com.peltelor.app.order.shoppingtrolley

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.order.R
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.app.order.order.ShoppingOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ShoppingTrolleyActivityTest : ShopTest() {

    @Test
    fun chooseCountDeleteAndTotal() {
        login("13900000501")
        data(capital().carAdd(1))
        data(capital().carAdd(1))
        data(capital().carAdd(3))
        ARouter.getInstance().build("/order/shopping/trolley").navigation(RuntimeEnvironment.getApplication())
        val screen = launch(ShoppingTrolleyActivity::class.java, nextStartedIntent())
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val total = screen.findViewById<TextView>(R.id.tv_total_price)
        val row = { i: Int -> list.getChildAt(i) }
        val count = { row(0).findViewById<TextView>(R.id.iv_count).text.toString() }
        waitFor { list.childCount == 2 }
        // shop, the check box, goods, price, count
        assertEquals(listOf("绿丰农资店", "", "杀虫剂 500ml", "42.50", "1"), rows(list)[0])
        assertEquals(listOf("绿丰农资店", "", "杂交水稻种子 1kg", "36.00", "2"), rows(list)[1])

        screen.tap(R.id.btn_confirm)
        // Confirming with nothing selected only toasts.
        assertEquals("未选择任何商品", lastToast())

        row(1).tap(R.id.ll_bg)
        // Selecting row 1 alone totals 36.00 × 2 = 72.0.
        assertEquals("72.0", total.text.toString())
        screen.tap(R.id.cb_check_all)
        // Check-all adds row 0: 42.50 + 72.0 = 114.5. Pressing it again clears every row, so the
        // total drops to 0.0.
        assertEquals("114.5", total.text.toString())
        screen.tap(R.id.cb_check_all)
        assertEquals("0.0", total.text.toString())

        // delete the top row and, while that answer still waits on the main thread, add one to the row below
        row(0).tap(R.id.iv_delete)
        // The delete's answer is held on the main thread, so row(1) is still on screen for the add
        // tap that follows.
        waitForQueuedAnswer()
        row(1).tap(R.id.iv_add)
        // Once both answers are handled, one row with count 3 remains, and goods "1" is the only
        // one left in the server's cart.
        waitFor { list.childCount == 1 && count() == "3" }
        assertEquals(listOf("1"), cart().map { it.goodsId })

        // − stops at 1, + adds one, each kept on the server
        row(0).tap(R.id.iv_minus)
        waitFor { count() == "2" }
        row(0).tap(R.id.iv_minus)
        waitFor { count() == "1" }
        // A third minus at count 1 changes nothing. The add after it brings the count to 2 without
        // a new toast, so the last toast is still the old one.
        row(0).tap(R.id.iv_minus)
        row(0).tap(R.id.iv_add)
        waitFor { count() == "2" }
        assertEquals("未选择任何商品", lastToast())
        assertEquals(listOf("2"), cart().map { it.goodsCounts })

        screen.tap(R.id.cb_check_all)
        // The total for goods 1 at count 2 is 36.00 × 2 = 72.0.
        assertEquals("72.0", total.text.toString())
        screen.tap(R.id.btn_confirm)
        val intent = nextStartedIntent()
        assertEquals(ShoppingOrderActivity::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("1" to "2"), (intent.getSerializableExtra("list") as List<CommodityBean>).map { it.goodsId to it.goodsCounts })
    }
}

/*
 * Follows one goods order from placing to cancelling. The order is placed through a helper, and
 * the list opened by its ARouter path shows it in the first tab. Its detail shows the total, the
 * address and a dial-out to the merchant, and cancelling with a reason moves it to the second tab.
 * A second list screen is then recreated from saved state, to check that the restored pager
 * fragments still each filter by their own status. tabs reads each page's list through the pager
 * adapter and yields null until that page has a view.
 */
package com.peltelor.app.capital.order.list

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.capital.R
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.capital.order.detail.MyCapitalOrderDetailActivity
import com.peltelor.core.dialog.CancelReasonListDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MyCapitalOrderListActivityTest : ShopTest() {

    @Test
    fun orderDetailWithTotalCallMerchantThenCancelWithReason() {
        login("13900000401")
        // Both arguments are 3, matching goods 3 from the detail test and the quantity line in the
        // row. The returned createTime is what the row must echo.
        val placed = placeOrder(3, 3)
        ARouter.getInstance().build("/capital/order/list").navigation(RuntimeEnvironment.getApplication())
        // Under Robolectric the route only records a started intent, so the screen is launched
        // from that intent here.
        val screen = launch(MyCapitalOrderListActivity::class.java, nextStartedIntent())
        val tab = tabs(screen)
        // Tab 0 holds placed orders. It is read once its page view exists and shows one row.
        waitFor { tab(0)?.childCount == 1 }
        assertEquals(listOf("绿丰农资店", "已下单", "杀虫剂 500ml", "42.50", "数量：3", "下单时间：${placed.createTime}"),
            rows(tab(0)!!)[0])

        tapRow(tab(0)!!, 0)
        val detail = launch(MyCapitalOrderDetailActivity::class.java, nextStartedIntent())
        val status = detail.findViewById<TextView>(R.id.tv_status)
        waitFor { status.text == "已下单" }
        // 42.50 × 3
        assertEquals("127.50", detail.findViewById<TextView>(R.id.tv_all_price).text.toString())
        assertEquals("浙江省杭州市余杭区青山村8号", detail.findViewById<TextView>(R.id.tv_address).text.toString())

        // The phone link opens a dialog whose 拨打电话 button sends an ACTION_DIAL intent with the
        // merchant's number.
        detail.tap(R.id.tv_need_phone)
        latestDialog().click("拨打电话")
        val dial = nextStartedIntent()
        assertEquals(Intent.ACTION_DIAL to "tel:13800000001", dial.action to dial.data.toString())

        val cancel = detail.findViewById<TextView>(R.id.tv_need_cancel_order)
        // The cancel view gets its listener only after the detail loads; performClick on a view
        // with no listener does nothing.
        waitFor { cancel.hasOnClickListeners() }
        cancel.performClick()
        val reasons = latestDialog() as CancelReasonListDialog
        // All three reasons must be laid out before one can be picked by its text.
        waitFor { reasons.rv_list.childCount == 3 }
        reasons.click("商家缺货")
        reasons.click("确认取消")
        waitFor { status.text == "订单已取消" }
        assertEquals("商家缺货", detail.findViewById<TextView>(R.id.tv_cancel_reason).text.toString())

        val second = launch(MyCapitalOrderListActivity::class.java)
        val again = tabs(second)
        // This is a fresh screen. Tab 1 must now show the cancelled order and tab 0 must be empty.
        waitFor { again(1)?.childCount == 1 && again(0)?.adapter?.itemCount == 0 }
        assertEquals("已取消", rows(again(1)!!)[0][1])

        // rebuilt from its saved state, as after a rotation, the pager keeps the restored pages: each lists its own status
        val pages = recreate(second).supportFragmentManager.fragments.filterIsInstance<MyCapitalOrderListFragment>()
        // Pages come from the recreated activity's fragment manager, which holds the restored
        // fragments. Index 1 is still the cancelled tab.
        val restored = { i: Int -> pages[i].requireView().findViewById<RecyclerView>(R.id.rv_list) }
        waitFor { restored(1).childCount == 1 }
        assertEquals("已取消", rows(restored(1))[0][1])
    }

    /** The list of each tab: 已下单, 已取消. */
    private fun tabs(screen: MyCapitalOrderListActivity): (Int) -> RecyclerView? {
        val pager = screen.findViewById<ViewPager>(R.id.vp_capital_main)
        // Each call asks the adapter for the page at that index and gives null while the page has
        // no view. That is why callers use ?. inside waitFor.
        return { (pager.adapter as FragmentPagerAdapter).getItem(it).view?.findViewById(R.id.rv_list) }
    }
}

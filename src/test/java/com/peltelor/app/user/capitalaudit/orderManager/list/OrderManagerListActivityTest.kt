/*
 * Drives a merchant's cancel of a buyer's order against the test server, from both sides. A
 * merchant submits goods, then a buyer adds an address and orders three of them. The merchant then
 * finds the order in the list, opens its detail and cancels it with a reason from the dialog. The
 * test then checks the cancelled tab, including after the activity is rebuilt, and the buyer's own
 * order page. The steps must run in this order, because each login switches the account that the
 * following API calls and screens act for.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.capital.CapitalService
import com.peltelor.app.order.OrderService
import com.peltelor.app.order.bean.SubmitOrderBean
import com.peltelor.app.user.bean.GoodsSubmitBean
import com.peltelor.app.user.capitalaudit.orderManager.detail.OrderManagerDetailActivity
import com.peltelor.app.user.*
import com.peltelor.core.dialog.CancelReasonListDialog
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class OrderManagerListActivityTest : AppTest() {

    /**
     * Picks the list page whose order status matches; first throws if no page has it, so a wrong
     * status fails here rather than at a later lookup.
     */
    private fun OrderManagerListActivity.tab(status: String): RecyclerView = supportFragmentManager.fragments
        .filterIsInstance<OrderManagerListFragment>().first { it.getOrderStatus() == status }
        .requireView().findViewById(R.id.rv_list)

    private fun TextView.shown() = text.toString()

    @Test
    fun merchantCancelsABuyersOrderWithAReason() {
        login("13800000003")
        val merchant = ServiceFactory.getApiService(UserService::class.java)
        merchant.submitGoods(arrayListOf(GoodsSubmitBean().apply { goodsId = "5"; goodsPrice = "41.00" })).execute()
        // The id of the merchant's first capital record becomes the goods id of the buyer's order.
        val goods = merchant.getCapitalDetailList(1, 10).execute().body()!!.data!!.records[0].id

        login("13900001001", "孙买家")
        val order = ServiceFactory.getApiService(OrderService::class.java)
        order.addAddress("1", "青山村3号", "余杭区", "杭州市", "孙买家", "13900001001", "浙江省").execute()
        order.submitOrder(SubmitOrderBean().apply {
            addressId = order.getAddressList().execute().body()!!.data!![0].id
            goodsList.add(SubmitOrderBean.OrderBean().apply { goodsId = goods; goodsCounts = "3" })
        }).execute()

        login("13800000003")
        val orders = launch(OrderManagerListActivity::class.java)
        val placed = orders.tab("0")
        // Gives the index of the row showing these goods with a count of 3, or -1. It is
        // re-evaluated on each call, because rows shift as the list loads.
        val mine = { list: RecyclerView -> rows(list).indexOfFirst { it.containsAll(listOf("杀虫剂 500ml", "数量：3")) } }
        waitFor { mine(placed) >= 0 }
        placed.getChildAt(mine(placed)).performClick()
        val detail = follow(OrderManagerDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tv_status).shown() == "已下单" }
        // A price of 41.00 times 3 items gives 123.00.
        assertEquals("123.00", detail.findViewById<TextView>(R.id.tv_all_price).shown())
        assertEquals("孙买家", detail.findViewById<TextView>(R.id.tv_address_name).shown())

        val cancel = detail.findViewById<View>(R.id.tv_need_cancel_order)
        waitFor { cancel.hasOnClickListeners() }
        cancel.performClick()
        // This first dialog is closed without a reason picked, which only toasts and leaves the
        // order as placed.
        val unchosen = ShadowDialog.getLatestDialog() as CancelReasonListDialog
        waitFor { unchosen.rv_list.childCount == 2 }
        unchosen.findViewById<View>(R.id.tvDialogSingleButton).performClick()
        assertEquals("请选择取消原因", lastToast())
        cancel.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CancelReasonListDialog
        waitFor { dialog.rv_list.childCount == 2 }
        // The second reason row is picked; its text must come back as the order's cancel reason.
        dialog.rv_list.getChildAt(1).findViewById<View>(R.id.ll_reason).performClick()
        dialog.findViewById<View>(R.id.tvDialogSingleButton).performClick()
        waitFor { detail.findViewById<TextView>(R.id.tv_status).shown() == "订单已取消" }
        assertEquals("无法配送", detail.findViewById<TextView>(R.id.tv_cancel_reason).shown())

        val second = launch(OrderManagerListActivity::class.java)
        val cancelled = second.tab("1")
        waitFor { mine(cancelled) >= 0 }
        assertTrue(rows(cancelled)[mine(cancelled)].contains("已取消"))

        // rebuilt from its saved state, as after a rotation, the restored 已取消 tab still lists its own status
        val pages = { a: OrderManagerListActivity -> a.supportFragmentManager.fragments.filterIsInstance<OrderManagerListFragment>() }
        // The placed-orders page has no rows once the order is cancelled; waiting for its empty
        // view means its load has answered before the activity is rebuilt.
        waitFor { pages(second)[0].getEmptyViewManager()!!.isErrorViewShowing() }
        val restored = pages(recreate(second))[1].requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { mine(restored) >= 0 }
        assertTrue(rows(restored)[mine(restored)].contains("已取消"))

        login("13900001001", "孙买家")
        // From the buyer's side, the status "1" page holds only this order, carrying the reason
        // the merchant picked.
        val bought = ServiceFactory.getApiService(CapitalService::class.java).buyOrderPage(1, 10, "1").execute().body()!!.data!!.records
        assertEquals(listOf("无法配送"), bought.map { it.cancelReason })
    }
}

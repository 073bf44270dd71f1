/*
 * Tests the merchant's goods detail screen and the price filter it uses. The first test seeds one
 * goods item through the service, then changes its price and deletes it, checking the list and the
 * service after each step. It ends by changing the price on the row that moved up. The second test
 * calls CashierInputFilter directly, where null keeps the typed text and an empty string drops it.
 */
package com.peltelor.app.user.capitalaudit.detail

import android.text.SpannedString
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.user.bean.GoodsSubmitBean
import com.peltelor.app.user.*
import com.peltelor.common.widget.input.CashierInputFilter
import com.peltelor.core.dialog.EditDialog
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CapitalDetailActivityTest : AppTest() {

    @Test
    fun merchantChangesAPriceAndDeletesGoods() {
        login("13800000001")
        val service = ServiceFactory.getApiService(UserService::class.java)
        // Seeds goods "6" at 58.00. The test then expects it on list row 1 and as the first record
        // the service returns.
        service.submitGoods(arrayListOf(GoodsSubmitBean().apply { goodsId = "6"; goodsPrice = "58.00" })).execute()
        // Re-queries the service on every call, so each use sees the current stored records.
        val mine = { service.getCapitalDetailList(1, 10).execute().body()!!.data!!.records }

        val detail = launch(CapitalDetailActivity::class.java)
        val list = detail.findViewById<RecyclerView>(R.id.rv_list)
        // Row 0 is the merchant header, so more than one child means at least one goods row is
        // laid out.
        waitFor { list.childCount > 1 }
        assertTrue(rows(list)[0].containsAll(listOf("绿丰农资店", "王建国", "13800000001")))
        assertEquals("除草剂 1L", list.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())

        list.getChildAt(1).findViewById<View>(R.id.tv_replace_price).performClick()
        val dialog = ShadowDialog.getLatestDialog() as EditDialog
        val price = dialog.findViewById<EditText>(R.id.et_price)
        price.setText("")
        dialog.findViewById<View>(R.id.tvDialogRightButton).performClick()
        // An empty price is refused with a toast.
        assertEquals("请输入价格", lastToast())
        price.setText("66.555")
        // The filter refuses a third decimal as it is typed, so "66.555" ends up as "66.55".
        assertEquals("66.55", price.text.toString())
        dialog.findViewById<View>(R.id.tvDialogRightButton).performClick()
        waitFor { lastToast() == "修改成功" }
        assertEquals("66.55", list.getChildAt(1).findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("66.55", mine()[0].goodsPrice)

        // The id is read before deleting, so the service check can look for that exact record.
        val id = mine()[0].id
        list.getChildAt(1).findViewById<View>(R.id.iv_delete).performClick()
        tapInDialog("确定")
        waitFor { lastToast() == "删除成功" }
        waitFor { rows(list).none { "除草剂 1L" in it } }
        assertTrue(mine().none { it.id == id })

        // the rows below moved up; a price changed now shows on its own row
        list.getChildAt(1).findViewById<View>(R.id.tv_replace_price).performClick()
        (ShadowDialog.getLatestDialog() as EditDialog).run {
            findViewById<EditText>(R.id.et_price).setText("30")
            findViewById<View>(R.id.tvDialogRightButton).performClick()
        }
        waitFor { toasts().count { it == "修改成功" } == 2 }
        // The changed row shows "30" as typed, while the row below keeps the served "148.00".
        assertEquals(listOf("30", "148.00"), (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_price).text.toString() })
    }

    @Test
    fun priceInputKeepsTwoDecimalsNoLeadingZeroAndTheMaximum() {
        val filter = CashierInputFilter().apply { setMaxValue(99999.99) }
        // Runs the filter as if add were typed at the end of before.
        fun typed(before: String, add: String) = filter.filter(add, 0, add.length, SpannedString(before), before.length, before.length)?.toString()
        // A second decimal is accepted.
        assertNull(typed("12.3", "4"))
        assertNull(typed("0", ".5"))
        // A third decimal is refused.
        assertEquals("", typed("12.34", "5"))
        // A leading zero followed by a digit is refused, while "0.5" above is allowed.
        assertEquals("", typed("0", "5"))
        // A point cannot start the input.
        assertEquals("", typed("", "."))
        // "999999" would exceed 99999.99 and is refused, while "99999" is accepted.
        assertEquals("", typed("9999", "99"))
        assertNull(typed("9999", "9"))
    }
}

/*
 * Covers a merchant adding goods from the catalogue. The add screen is reached from the goods
 * detail screen, goods are chosen through a catalogue sheet, one price is changed, one entry is
 * deleted, and the rest are submitted. The choose helper drives the sheet and its category wheel.
 * It finds each by fragment tag and waits for one that differs from the previous instance, so a
 * fragment left from an earlier opening is never used. After submitting, both the detail list and
 * the service's stored records must show the new price.
 */
package com.peltelor.app.user.capitalaudit.add

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.settle
import com.peltelor.app.turnTo
import com.peltelor.app.wheels
import com.peltelor.app.user.capitalaudit.detail.CapitalDetailActivity
import com.peltelor.app.user.capitalaudit.dialog.DialogFragment
import com.peltelor.app.user.*
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.dialog.EditDialog
import com.peltelor.core.widget.TopView
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CapitalAddActivityTest : AppTest() {

    /** Opens the catalogue sheet, takes the first category (种子) and the goods at this row of it; then,
     *  given [switchTo], turns to that category and confirms without taking any of its goods. */
    private fun CapitalAddActivity.choose(row: Int, switchTo: String? = null) {
        // Remembers any sheet already under this tag, so the wait below accepts only a newly shown
        // sheet whose view exists.
        val before = supportFragmentManager.findFragmentByTag("ssss")
        findViewById<View>(R.id.btn_confirm).performClick()
        var sheet: DialogFragment? = null
        waitFor { sheet = supportFragmentManager.findFragmentByTag("ssss") as DialogFragment?; sheet !== before && sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.tv_type).performClick()
        var wheel: SingleWheelFragment? = null
        waitFor { wheel = sheet!!.childFragmentManager.findFragmentByTag("ss") as SingleWheelFragment?; wheel?.view != null }
        // Confirming the wheel without turning it takes its first entry. The wait for two goods
        // rows and the check of the type text show which category was taken.
        wheel!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        val goods = sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { goods.childCount == 2 }
        assertEquals("种子", sheet!!.requireView().findViewById<TextView>(R.id.tv_type).text.toString())
        goods.getChildAt(row).findViewById<View>(R.id.ll_bg).performClick()
        if (switchTo != null) {
            // The first wheel is kept so the next wait accepts only a freshly shown one.
            val first = wheel
            sheet!!.requireView().findViewById<View>(R.id.tv_type).performClick()
            waitFor { wheel = sheet!!.childFragmentManager.findFragmentByTag("ss") as SingleWheelFragment?; wheel !== first && wheel?.view != null }
            wheel!!.requireView().wheels().single().turnTo(switchTo)
            wheel!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
            // The helper waits for the new category's name and its two rows before confirming. The
            // confirm then closes the sheet without taking any goods of that category.
            waitFor { sheet!!.requireView().findViewById<TextView>(R.id.tv_type).text.toString() == switchTo && rows(goods).size == 2 }
        }
        sheet!!.requireView().findViewById<View>(R.id.tv_right_button).performClick()
    }

    @Test
    fun merchantAddsGoodsFromTheCatalogue() {
        login("13800000003")
        val detail = launch(CapitalDetailActivity::class.java)
        detail.findViewById<View>(R.id.btn_confirm).performClick()
        val add = follow(CapitalAddActivity::class.java)
        val submit = add.findViewById<TopView>(R.id.top_view).rightTextView
        // Submitting with nothing chosen must only toast.
        submit.performClick()
        assertEquals("发布商品不能为空", lastToast())

        add.choose(0)
        // Two openings, taking row 0 and then row 1, put two goods on the list in that order.
        add.choose(1)
        val list = add.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(list).map { it[0] } == listOf("甜玉米种子 500g", "杂交水稻种子 1kg") }
        // Switching to another category and confirming without picking must leave the list
        // unchanged. settle lets pending work finish before the check.
        add.choose(0, switchTo = "化肥")
        settle()
        assertEquals(listOf("甜玉米种子 500g", "杂交水稻种子 1kg"), rows(list).map { it[0] })

        // Changes the second entry's price to 35, then deletes the first entry through its confirm
        // dialog. The remaining row must hold the changed goods and price.
        list.getChildAt(1).findViewById<View>(R.id.ll_replace_price).performClick()
        val edit = ShadowDialog.getLatestDialog() as EditDialog
        edit.findViewById<EditText>(R.id.et_price).setText("35")
        edit.findViewById<View>(R.id.tvDialogRightButton).performClick()
        list.getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        tapInDialog("确定")
        waitFor { rows(list).size == 1 }
        assertTrue(rows(list)[0].containsAll(listOf("杂交水稻种子 1kg", "35")))

        submit.performClick()
        waitFor { add.isFinishing }
        val mine = detail.findViewById<RecyclerView>(R.id.rv_list)
        // The detail list shows the price with two decimals, "35.00", while the add list showed
        // "35".
        waitFor { rows(mine).any { it.containsAll(listOf("杂交水稻种子 1kg", "35.00")) } }
        val stored = ServiceFactory.getApiService(UserService::class.java).getCapitalDetailList(1, 10).execute().body()!!.data!!.records
        // The newest stored record must be the submitted goods at its new price.
        assertEquals(listOf("杂交水稻种子 1kg" to "35.00"), stored.take(1).map { it.goodsName to it.goodsPrice })
        // The goods deleted from the add list must be counted only once among the stored records.
        assertEquals(1, stored.count { it.goodsName == "甜玉米种子 500g" })
    }
}

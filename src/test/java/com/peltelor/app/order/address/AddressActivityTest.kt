/*
 * Checks that deleting an address asks first, and that only a confirmed delete removes it on the
 * server and from the list. The address screen is reached through its router path with isFrom 0,
 * and the started intent is then launched.
 */
package com.peltelor.app.order.address

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AddressActivityTest : ShopTest() {

    @Test
    fun deleteAfterAsking() {
        login("13900000701")
        addAddress("甲", "13900000711")
        addAddress("乙", "13900000712")
        ARouter.getInstance().build("/order/address").withInt("isFrom", 0).navigation(RuntimeEnvironment.getApplication())
        val screen = launch(AddressActivity::class.java, nextStartedIntent())
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.childCount == 2 }
        // Addresses are listed newest first, so "乙", added second, is row 0.
        assertEquals(listOf("乙", "13900000712", "浙江省杭州市余杭区青山村8号"), rows(list)[0])

        list.getChildAt(0).tap(R.id.iv_delete)
        val ask = latestDialog()
        assertTrue(ask.texts().contains("确认删除吗？"))
        // Cancelling leaves both addresses in the server's list.
        ask.click("取消")
        assertEquals(2, data(order().getAddressList())!!.size)

        list.getChildAt(0).tap(R.id.iv_delete)
        // Confirming deletes row 0 ("乙"). The list shrinks to one row, and only "甲" remains on the
        // server and on screen.
        latestDialog().click("确定")
        waitFor { list.childCount == 1 }
        assertEquals("删除成功", lastToast())
        assertEquals(listOf("甲"), data(order().getAddressList())!!.map { it.receiveName })
        assertEquals("甲", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
    }
}

/*
 * Checks the owner's paged machine list. Ten machines added through the server fill the first
 * page. One added from the top bar appears first while the page still holds ten, and loading more
 * brings eleven. Deleting the new one leaves ten rows, and none with its name on the server.
 */
package com.peltelor.app.user.machineryaudit.my

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.user.*
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.widget.TopView
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test

class MachineDeviceActivityTest : AppTest() {

    @Test
    fun ownerPagesAddsAndDeletesMachines() {
        login("13900001201", "郑机主")
        val service = ServiceFactory.getApiService(UserService::class.java)
        // Ten machines make one full page, so an eleventh only shows after a load-more.
        for (i in 1..10) service.addMachineDevice("12", "1", "收割机$i", "4LZ-$i").execute()
        val page = launch(MachineDeviceActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter!!.itemCount == 10 }

        addMachine(page, page.findViewById<TopView>(R.id.top_view).rightTextView, "东方红", "90马力", "2")
        waitFor { lastToast() == "添加成功" }
        waitFor { rows(list).firstOrNull() == listOf("东方红", "型号：90马力", "数量：2") }
        // The reload after adding still fetches one page of ten, so the new row pushes an old one
        // off until more is loaded.
        assertEquals(10, list.adapter!!.itemCount)
        page.findViewById<RefreshLayout>(R.id.srl_list).autoLoadMore()
        waitFor { list.adapter!!.itemCount == 11 }

        list.getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        waitFor { lastToast() == "删除成功" }
        waitFor { list.adapter!!.itemCount == 10 }
        val stored = service.getDevice(1, 20).execute().body()!!.data!!.records
        assertEquals(10, stored.size)
        assertTrue(stored.none { it.machineName == "东方红" })
    }
}

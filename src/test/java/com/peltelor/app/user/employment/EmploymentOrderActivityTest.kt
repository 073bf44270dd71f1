package com.peltelor.app.user.employment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.user.employment.detail.EmploymentDetailActivity
import com.peltelor.app.user.*
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On a phone of common size (412x915dp): the detail gives its three sign-ups the room left under the post. */
@Config(qualifiers = "w412dp-h915dp")
class EmploymentOrderActivityTest : AppTest() {

    private fun signStatus(phone: String, name: String): Int {
        login(phone, name)
        return ServiceFactory.getApiService(UserService::class.java).getLaborSignupList(1, 10).execute().body()!!.data!!.records[0].signStatus
    }

    @Test
    fun publisherKicksAWorkerAndFinishesThePost() {
        val work = publishWork("13900001301", "冯老板", "秋茶采摘工")
        signUp("13900001302", "蒋工人", work)
        signUp("13900001303", "沈工人", work)
        signUp("13900001304", "韩工人", work)
        login("13900001301")
        val orders = launch(EmploymentOrderActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(list).firstOrNull()?.contains("秋茶采摘工") == true }
        assertTrue(rows(list)[0].contains("进行中"))
        list.getChildAt(0).performClick()
        val detail = follow(EmploymentDetailActivity::class.java)
        val workers = detail.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(workers).size == 3 }
        val jiang = rows(workers).indexOfFirst { "蒋工人" in it }
        workers.getChildAt(jiang).findViewById<View>(R.id.btn_phone).performClick()
        val call = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(call).contains("联系电话: 13900001302"))
        call.withText("拨打电话")!!.performClick()
        assertEquals(Uri.parse("tel:13900001302"), started { it.action == Intent.ACTION_DIAL }.data)

        // kick the worker on top, then, while that answer still waits on the main thread, the one below
        fun names() = rows(workers).map { row -> row.first { it.endsWith("工人") } }
        val order = names()
        workers.getChildAt(0).findViewById<View>(R.id.btn_kick).performClick()
        waitForQueuedAnswer()
        workers.getChildAt(1).findViewById<View>(R.id.btn_kick).performClick()
        // each kick reloads the orders behind a loading dialog; the finish waits for those answers, as a reload
        // in flight drops the next one
        waitFor { rows(workers).size == 1 && ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertEquals(order.drop(2), names())
        detail.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { detail.isFinishing }
        waitFor { rows(list)[0].contains("招工完成") }

        val phones = mapOf("蒋工人" to "13900001302", "沈工人" to "13900001303", "韩工人" to "13900001304")
        assertEquals(listOf(3, 3, 2), order.map { signStatus(phones.getValue(it), it) })
    }
}

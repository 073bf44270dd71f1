/*
 * Follows a worker through one sign-up. The list shows it as successful, and the detail shows the
 * employer. The detail's call dialog hands a dial intent with the employer's number to the system.
 * Confirming the cancel prompt toasts, closes the detail and leaves the sign-up listed as
 * cancelled. The list shows the worker's own sign-ups right after signUp, with no further login.
 */
package com.peltelor.app.user.labor

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.user.*
import com.peltelor.app.user.labor.detail.LaborSignupDetailActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class LaborSignupActivityTest : AppTest() {

    @Test
    fun workerCallsTheEmployerAndCancelsTheSignUp() {
        val work = publishWork("13900001401", "韩老板", "稻谷搬运工")
        signUp("13900001402", "杨工人", work)
        val signups = launch(LaborSignupActivity::class.java)
        val list = signups.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(list).firstOrNull()?.contains("稻谷搬运工") == true }
        assertTrue(rows(list)[0].contains("报名成功"))

        list.getChildAt(0).performClick()
        val detail = follow(LaborSignupDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tv_boss_info_name).text.toString() == "用工方：韩老板" }
        assertEquals("13900001401", detail.findViewById<TextView>(R.id.tv_boss_info_phone).text.toString())
        detail.findViewById<View>(R.id.ll_phone).performClick()
        val call = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(call).contains("联系电话: 13900001401"))
        call.withText("拨打电话")!!.performClick()
        // The dialog's button opens the dialer rather than placing a call, so the test looks for a
        // dial intent with a tel: URI.
        assertEquals(Uri.parse("tel:13900001401"), started { it.action == Intent.ACTION_DIAL }.data)

        detail.findViewById<View>(R.id.btn_confirm).performClick()
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(ask).contains("确认取消报名?"))
        ask.withText("确定")!!.performClick()
        waitFor { lastToast() == "取消成功" }
        assertTrue(detail.isFinishing)
        // A new list page is opened, so the status is read as the server reports it after the
        // cancel.
        val again = launch(LaborSignupActivity::class.java).findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(again).firstOrNull()?.contains("已取消") == true }
    }
}

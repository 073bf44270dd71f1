/*
 * Checks the name page. Blank or space-only input keeps confirm disabled, and a click still
 * toasts. A padded name is trimmed and saved both locally and on the server, with the finish flag
 * set to 1. Main then opens as this page finishes.
 */
package com.peltelor.app.user.name

import android.widget.EditText
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.UserService
import com.peltelor.core.UserManager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FillInNameActivityTest : AppTest() {

    @Test
    fun aNameIsSavedOnTheServerAndInTheUserThenMainOpens() {
        // name = null logs in without a name, so the page starts from an unnamed user.
        login("13900020001", name = null)
        val page = launch(FillInNameActivity::class.java)
        val confirm = page.findViewById<TextView>(R.id.btn_confirm)
        val name = page.findViewById<EditText>(R.id.et_name)
        name.setText("   ")
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        assertEquals("真实姓名为空", lastToast())

        name.setText(" 王小明 ")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertTrue(page.isFinishing)
        val user = UserManager.getInstance().user
        // The spaces around the typed name are dropped before saving.
        assertEquals("王小明", user.realname)
        assertEquals(1, user.isFinish)
        val server = ServiceFactory.getApiService(UserService::class.java).userInfo.execute().body()!!.data!!
        assertEquals("王小明", server.realname)
        assertEquals(1, server.isFinish)
    }
}

/*
 * Covers login by phone code. For a new number, the send button is enabled only at eleven digits
 * and then starts a countdown. Logging in with the sent code leads to the name page, while a user
 * who already has a name goes to main. Input checks toast in order: phone format, empty code,
 * unticked privacy box, then a wrong code refused by the server. smsCode reads a code the test
 * server issued for a number.
 */
package com.peltelor.app.user.login

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.name.FillInNameActivity
import com.peltelor.core.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginActivityTest : AppTest() {

    /**
     * Sets both fields only; each caller sets the privacy box itself.
     */
    private fun LoginActivity.type(phone: String, code: String) {
        findViewById<EditText>(R.id.et_login_by_phone_num).setText(phone)
        findViewById<EditText>(R.id.et_verify_code).setText(code)
    }

    private fun LoginActivity.login() = findViewById<TextView>(R.id.btn_login).performClick()

    @Test
    fun newUserLogsInWithTheSentCodeAndIsAskedForAName() {
        val login = launch(LoginActivity::class.java)
        val send = login.findViewById<TextView>(R.id.tv_send_verify_code)
        // Ten digits keep the send button disabled; the eleventh digit enables it.
        login.findViewById<EditText>(R.id.et_login_by_phone_num).setText("1390001000")
        assertFalse(send.isEnabled)
        login.findViewById<EditText>(R.id.et_login_by_phone_num).setText("13900010001")
        assertTrue(send.isEnabled)

        send.performClick()
        // The countdown may already have ticked once by the time this runs, so either 60 or 59 is
        // accepted.
        waitFor { send.text.toString() == "60秒后重新获取" || send.text.toString() == "59秒后重新获取" }
        assertFalse(send.isEnabled)

        login.type("13900010001", smsCode("13900010001", 1))
        login.findViewById<CheckBox>(R.id.cb_check).isChecked = true
        login.login()
        assertEquals(FillInNameActivity::class.java.name, nextStarted())
        assertTrue(login.isFinishing)
        assertEquals("13900010001", UserManager.getInstance().user.username)
        assertTrue(UserManager.getInstance().hasLogin())
    }

    @Test
    fun inputChecksToastAndANamedUserGoesToMain() {
        // Logging in and then clearing the user gives a number that has a name on the server but
        // no local session.
        login("13900010002")
        UserManager.getInstance().clearUser()
        val login = launch(LoginActivity::class.java)
        login.findViewById<CheckBox>(R.id.cb_check).isChecked = true

        // A number starting with 2 fails the phone check before the code is looked at.
        login.type("23900010002", "123456")
        login.login()
        assertEquals("请输入正确的手机号", lastToast())
        login.type("13900010002", "")
        login.login()
        assertEquals("请输入验证码", lastToast())
        login.type("13900010002", "000000")
        login.findViewById<CheckBox>(R.id.cb_check).isChecked = false
        // With the box unticked, the attempt stops locally; only the ticked attempt below reaches
        // the server and gets the wrong-code answer.
        login.login()
        assertEquals("请阅读隐私政策，并勾选", lastToast())

        login.findViewById<CheckBox>(R.id.cb_check).isChecked = true
        login.login()
        waitFor { lastToast() == "验证码错误" }
        assertFalse(UserManager.getInstance().hasLogin())
        assertFalse(login.isFinishing)

        val send = login.findViewById<TextView>(R.id.tv_send_verify_code)
        send.performClick()
        waitFor { !send.isEnabled && send.text.contains("秒") }
        login.type("13900010002", smsCode("13900010002", 1))
        login.login()
        assertEquals(MainActivity::class.java.name, nextStarted())
        // The name comes from the server's record for this number, not from anything typed here.
        assertEquals("张三", UserManager.getInstance().user.realname)
    }
}

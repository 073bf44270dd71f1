/*
 * Checks that the settings page shows the app version. It also checks that logging out through the
 * confirm dialog clears the local user, makes the server refuse the old token and restarts main.
 * Once that restart intent reaches the running main, main forwards to login and finishes.
 */
package com.peltelor.app.user.settings

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.login.LoginActivity
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

class SettingsActivityTest : AppTest() {

    /**
     * Searches depth-first for the first TextView whose text matches exactly; returns null when
     * none does.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun showsTheVersionAndLogsOutToTheLoginScreen() {
        val token = login("13900040001").token
        val main = launchMain()
        val settings = launch(SettingsActivity::class.java)
        assertEquals("V 1.0.0", settings.findViewById<TextView>(R.id.tv_version).text.toString())

        settings.findViewById<TextView>(R.id.tv_logout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("确定要退出登录吗？", texts(dialog.window!!.decorView).first())
        find(dialog.window!!.decorView, "退出登录")!!.performClick()

        var home: Intent? = null
        // The restart of main is not started at once, so this polls until an intent has been
        // started.
        waitFor { home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; home != null }
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        assertTrue(settings.isFinishing)
        assertFalse(UserManager.getInstance().hasLogin())
        // A raw request with the old token shows the server no longer accepts it: the body carries
        // code -401.
        val info = URL("${server.baseUrl()}personal/info").openConnection() as HttpURLConnection
        info.requestMethod = "POST"
        info.setRequestProperty("Authorization", token)
        assertTrue(info.inputStream.reader().readText().contains("\"code\":-401"))

        // Delivering the intent to the running main mimics its reuse; with no user logged in, it
        // forwards to login.
        deliver(home!!, main)
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(main.isFinishing)
    }
}

/*
 * Checks what UpdateManager shows for versions published to the test server. When the user asks,
 * version 2 shows an UpdateDialog whose button opens the APK in a browser, version 1 shows the
 * up-to-date toast, and an unreachable server shows a RemindDialog. In an automatic check only a
 * new version shows anything, and a forced one comes as ForceUpdateDialog. Each check() clears
 * earlier dialogs and toasts first, so the asserts see only that check's outcome.
 */
package com.peltelor.update

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.peltelor.AppTest
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.customer.api.UrlManager
import com.peltelor.update.dialog.ForceUpdateDialog
import com.peltelor.update.dialog.UpdateDialog
import com.peltelor.update.manager.UpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

class UpdateManagerTest : AppTest() {

    /** Publishes a version on the stand-in, as its operators would. */
    private fun publish(shortVersion: Int, force: Boolean) = (URL("${server.baseUrl()}stub/update").openConnection() as HttpURLConnection).run {
        // A form-encoded POST. Asserting 200 makes a refused publish fail the test here instead of
        // in a later assert.
        requestMethod = "POST"; doOutput = true
        outputStream.write("shortVersion=$shortVersion&force=${if (force) 1 else 0}".toByteArray())
        assertEquals(200, responseCode)
    }

    /** Points the app at a port nobody answers; the app builds its services anew when the token changes. */
    private fun serverGone() {
        // Binding to port 0 lets the system pick a free port. The socket is closed at once, so
        // nothing listens there afterwards.
        UrlManager.setDebugUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        UserManager.getInstance().saveUser(User().apply { token = "gone" })
    }

    private fun host(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() inflates anything, because AppCompat widgets and dialogs
        // need an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private fun check(activity: AppCompatActivity, byUser: Boolean) {
        // Without these resets, getLatestDialog and getLatestToast would still return what an
        // earlier check left, and the null asserts would fail.
        ShadowDialog.reset()
        ShadowToast.reset()
        UpdateManager(activity, byUser).checkUpdate()
        // the answer shows a dialog or a toast, or, where nothing is to be shown, the wait runs out
        runCatching { waitFor(1500) { ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null } }
    }

    @Test
    fun checkAskedByTheUserShowsEachAnswer() {
        val activity = host()
        publish(2, false)
        check(activity, true)
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        dialog.findViewById<TextView>(R.id.tv_update_commit).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The dialog's button opens the published APK's URL with ACTION_VIEW instead of
        // downloading it in the app.
        assertEquals("${server.baseUrl()}stub/files/seed-app-release.apk", browser.dataString)

        publish(1, false)
        check(activity, true)
        // When the user asks and there is no newer version, the answer is a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("当前已是最新版本", lastToast())

        serverGone()
        check(activity, true)
        // A user-asked check that cannot reach the server shows a RemindDialog.
        assertTrue(ShadowDialog.getLatestDialog() is RemindDialog)
    }

    @Test
    fun automaticCheckShowsOnlyANewVersion() {
        val activity = host()
        publish(2, true)
        check(activity, false)
        // A forced version gets ForceUpdateDialog, not the plain UpdateDialog.
        assertTrue(ShadowDialog.getLatestDialog() is ForceUpdateDialog)

        publish(1, false)
        check(activity, false)
        assertNull(ShadowDialog.getLatestDialog())
        serverGone()
        check(activity, false)
        // A failed automatic check stays silent, with neither dialog nor toast, unlike the
        // user-asked check above.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(lastToast())
    }
}

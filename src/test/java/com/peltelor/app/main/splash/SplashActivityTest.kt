/*
 * Walks the splash screen through its first-launch agreement dialog and its delayed navigation.
 * The first test must open the policy link before agreeing is accepted. After two seconds of
 * main-looper time it expects LoginActivity and a cleared "is_first" flag. The second test
 * declines to reach the reminder dialog, then relaunches with "is_first" false and a saved
 * finished user and expects MainActivity.
 */
package com.peltelor.app.main.splash

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.R
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.login.LoginActivity
import com.peltelor.app.user.my.PrivacyPolicyActivity
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.dialog.AgreementDialog
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.core.storage.sp.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class SplashActivityTest : AppTest() {

    /**
     * Grants storage, location and camera up front, so the splash flow does not stop on a
     * permission request.
     */
    private fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA
    )

    @Test
    fun firstLaunchAgreesAfterReadingThePolicyThenOpensLogin() {
        grantAll()
        val splash = launch(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        val agree = dialog.findViewById<TextView>(R.id.tvDialogRightButton)

        // Agreeing before the policy has been opened is refused with a toast, and the dialog stays
        // up.
        agree.performClick()
        assertEquals("请阅读隐私协议", lastToast())
        assertTrue(dialog.isShowing)

        val message = dialog.findViewById<TextView>(R.id.tvDialogMessage)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java)[0].onClick(message)
        assertEquals(PrivacyPolicyActivity::class.java.name, nextStarted())

        agree.performClick()
        assertFalse(dialog.isShowing)
        // Navigation after agreeing is posted with a delay, so two seconds of main-looper time
        // must pass before the next activity starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(splash.isFinishing)
        // Agreeing stores false under "is_first"; the default of true would only be read if
        // nothing had been saved.
        assertFalse(SPManager.get("is_first").getBoolean("is_first", true))
    }

    @Test
    fun decliningShowsTheReminderAndASavedUserGoesToMain() {
        val splash = launch(SplashActivity::class.java)
        val agreement = ShadowDialog.getLatestDialog() as AgreementDialog
        // Declining shows a RemindDialog on top, while the agreement dialog stays open and the
        // splash keeps running.
        agreement.findViewById<TextView>(R.id.tvDialogLeftButton).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RemindDialog)
        assertTrue(agreement.isShowing)
        assertFalse(splash.isFinishing)

        SPManager.get("is_first").putBoolean("is_first", false)
        // A token together with isFinish = 1 is what lets the second launch skip login and open
        // MainActivity.
        UserManager.getInstance().saveUser(User().apply { token = "t"; isFinish = 1 })
        grantAll()
        launch(SplashActivity::class.java)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}

/*
 * Walks the app's own start-up flow under Robolectric and saves a PNG of each screen along the
 * way. A fresh launch goes through the agreement dialog, its first link and the login page. A
 * launch with a saved user goes to the main page and each of its tabs. follow() reads the intent
 * the app last started, launches that activity and shoots it, so each picture after the splash
 * shows a screen the app itself opened.
 */
package com.peltelor.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.R
import com.peltelor.app.main.splash.SplashActivity
import com.peltelor.core.storage.sp.SPManager
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): boots the app as a device does, with the backend stand-in running, follows the
 * activities the app itself starts and writes a picture of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartApp : AppTest() {
    /**
     * Created when the test instance is built, so the folder exists before the first shot.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    private fun shoot(name: String, activity: Activity, dialog: Dialog? = null) {
        waitFor { true }
        val root = activity.window.decorView
        // createBitmap refuses a width or height of 0. coerceAtLeast(1) keeps an unlaid-out window
        // from failing the shot.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // A dialog has its own window, so it is drawn separately: the screen is dimmed with
        // translucent black (alpha 0x66), then the dialog's decor view is drawn centred over it.
        dialog?.window?.decorView?.let { canvas.drawColor(0x66000000); drawCentred(canvas, it, bitmap) }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png (${activity.javaClass.simpleName})")
    }

    private fun drawCentred(canvas: Canvas, view: View, bitmap: Bitmap) {
        canvas.save()
        // Offsets by half the spare room on each side. For example, a 300 px wide dialog on the
        // 800 px wide bitmap (400dp at xhdpi) starts at x = 250.
        canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }

    /** Opens what the app started last, as the system would, and pictures it. */
    private fun follow(step: String): Activity {
        val intent = nextStartedIntent()
        val activity = launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        shoot(step, activity)
        return activity
    }

    @Test
    fun start() {
        // Granted up front, so the app's permission checks pass without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // a first launch: the agreement, then the login screen
        val splash = launch(SplashActivity::class.java)
        val agreement = ShadowDialog.getLatestDialog()
        shoot("01-splash-agreement", splash, agreement)
        val message = agreement.findViewById<TextView>(R.id.tvDialogMessage)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java)[0].onClick(message)
        follow("02-privacy-policy")
        agreement.findViewById<View>(R.id.tvDialogRightButton).performClick()
        // Advances the main looper's clock by two seconds, so work the app posted with a delay
        // runs before the next started activity is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        follow("03-login")

        // a later launch of a logged-in user: the main page and its tabs
        login("13912345678")
        // Clears the first-launch flag, so this splash goes straight on to the main page instead
        // of the agreement.
        SPManager.get("is_first").putBoolean("is_first", false)
        launch(SplashActivity::class.java)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val main = follow("04-main-home")
        val tabs = main.findViewById<RadioGroup>(R.id.rg_main_tab)
        listOf(R.id.main_tab_showvillage to "05-main-village", R.id.main_tab_message to "06-main-message",
            R.id.main_tab_my to "07-main-my").forEach { (tab, name) ->
            tabs.check(tab)
            // The condition never holds, so the wait acts as a 1.5 s pause for the tab's content.
            // runCatching absorbs the wait running out.
            runCatching { waitFor(1500) { false } }
            shoot(name, main)
        }
    }
}

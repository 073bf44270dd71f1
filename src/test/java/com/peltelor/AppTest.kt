package com.peltelor

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.UserService
import com.peltelor.core.bean.User
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.customer.api.UrlManager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * The app as its Application starts it under Robolectric, pointed with its own debug URL setting at the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy { BackendServer.start(0) }
    }

    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun pointAtBackend() {
        App.init(RuntimeEnvironment.getApplication(), true)
        UrlManager.setDebugUrl(server.baseUrl())
        UserManager.getInstance().clearUser()
        // every test starts from the stand-in's seed
        (URL("${server.baseUrl()}stub/reset").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            check(responseCode == 200)
        }
    }

    @After
    fun closeActivities() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // ARouter initialises once per class loader and keeps the first Application; the next test's Application
        // must find it uninitialised so that it starts activities from that test's context.
        ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
    }

    /** Starts an activity as the system would, through create, start and resume. */
    fun <T : Activity> launch(cls: Class<T>, intent: android.content.Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Rebuilds a launched activity from its saved state, as the system does after a rotation; returns the new instance. */
    fun <T : Activity> recreate(activity: T): T {
        @Suppress("UNCHECKED_CAST")
        return (controllers.first { it.get() === activity } as ActivityController<T>).recreate().get()
    }

    /** Starts the main page with the location its home page asks for, granted as the splash asks for it. */
    fun launchMain(): com.peltelor.app.main.main.MainActivity {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        return launch(com.peltelor.app.main.main.MainActivity::class.java)
    }

    /**
     * Hands a started intent to the app as the system does for its target's declared launch mode: a running activity
     * of a single-top, single-task or single-instance mode gets it through onNewIntent, any other mode a new instance.
     */
    fun deliver(intent: android.content.Intent, running: Activity) {
        val mode = running.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        if (mode == android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) launch(running.javaClass, intent)
        else controllers.first { it.get() === running }.newIntent(intent)
    }

    /** The class of the next activity the app started, from any context, once the main looper has run. */
    fun nextStarted(): String = nextStartedIntent().component!!.className

    fun nextStartedIntent(): android.content.Intent {
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Runs the main looper until the condition holds, while the backend answers on its own threads. */
    fun waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMillis ms")
            Thread.sleep(20)
        }
    }

    /** Waits, without running the main looper, until an answer is queued on it; the next action then comes before that answer. */
    fun waitForQueuedAnswer() {
        val end = System.currentTimeMillis() + 5000
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /** The text of the latest toast; the app's toasts carry their own view. */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    /** The texts of each row a list shows. */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<List<String>> =
        (0 until list.childCount).map { texts(list.getChildAt(it)) }

    /** Every text shown in a view tree, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The SMS code the stand-in sent, read on its stand-in-only path. */
    fun smsCode(phone: String, type: Int): String =
        Regex("\"data\":\"?(\\d+)").find(URL("${server.baseUrl()}stub/sms?telephone=$phone&type=$type").readText())!!.groupValues[1]

    /** Logs in through the app's own service and keeps the user as the app does; names the user when a name is given. */
    fun login(phone: String, name: String? = "张三"): User {
        val service = ServiceFactory.getApiService(UserService::class.java)
        service.getVerifyCode(1, phone).execute()
        val user = service.loginByVerifyCode(phone, smsCode(phone, 1)).execute().body()!!.data!!
        UserManager.getInstance().saveUser(user)
        if (name != null && user.isFinish == 0) {
            ServiceFactory.getApiService(UserService::class.java).fillInName(name).execute()
            user.realname = name
            user.isFinish = 1
            UserManager.getInstance().saveUser(user)
        }
        return user
    }
}

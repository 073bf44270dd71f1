/*
 * Runs real calls through HttpCallback against the test server and checks which hook each answer
 * reaches. A good call reaches onSuccess. A refused login reaches onCodeFailure with the server's
 * message. An unknown token reaches onFailure, which also clears the user, posts an
 * EventLoginStateChange and sends the running main page to the login screen. With
 * sendTokenInvalidEvent off, the same answer stays a plain code failure.
 */
package com.peltelor.customer.api

import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.login.LoginActivity
import com.peltelor.app.user.UserService
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpCallbackTest : AppTest() {

    /** Records which hook of HttpCallback ran. */
    private class Recorder<T>(sendTokenInvalidEvent: Boolean = true) : HttpCallback<T>(sendTokenInvalidEvent) {
        var result: String? = null
        override fun onSuccess(data: T?) { result = "success" }
        override fun onCodeFailure(code: Int) { result = "code $code $mMsg" }
        override fun onFailure(t: Throwable) { result = "failure ${t.message}" }
    }

    /**
     * Filled by onLoginState only while this test is registered on the default EventBus.
     */
    private val events = ArrayList<Int>()

    @Subscribe
    fun onLoginState(event: EventLoginStateChange) { events.add(event.eventType) }

    @Test
    fun successOtherCodesAndAnInvalidToken() {
        val service = ServiceFactory.getApiService(UserService::class.java)
        val ok = Recorder<User>()
        login("13911110001")
        ServiceFactory.getApiService(UserService::class.java).getUserInfo().enqueue(ok)
        // enqueue answers asynchronously, so each check waits until the recorder holds a result.
        waitFor { ok.result != null }
        assertEquals("success", ok.result)

        val wrongCode = Recorder<User>()
        service.loginByVerifyCode("13911110002", "000000").enqueue(wrongCode)
        waitFor { wrongCode.result != null }
        // A wrong verification code comes back as code 0, so onCodeFailure gets 0 and mMsg holds
        // the server's message.
        assertEquals("code 0 验证码错误", wrongCode.result)

        // an unknown token: the user is cleared, the app hears of it and the running main page opens the login screen
        val main = launchMain()
        UserManager.getInstance().saveUser(User().apply { token = "unknown" })
        // Registered just around this call, so the events list records only what the invalid token
        // causes.
        EventBus.getDefault().register(this)
        val invalid = Recorder<User>()
        ServiceFactory.getApiService(UserService::class.java).getUserInfo().enqueue(invalid)
        waitFor { invalid.result != null }
        EventBus.getDefault().unregister(this)
        assertEquals("failure TokenInvalid", invalid.result)
        assertFalse(UserManager.getInstance().hasLogin())
        assertEquals(listOf(1001), events)
        val home = nextStartedIntent()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(3, home.getIntExtra(App.KEY_HOME_ACTION, -1))
        // Hands the main-page intent to the main activity already running. The asserts below show
        // that it then starts LoginActivity and finishes.
        deliver(home, main)
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(main.isFinishing)
        assertEquals("登录已失效，请重新登录", lastToast())

        // without the event the same answer is a plain code failure, and the user stays
        UserManager.getInstance().saveUser(User().apply { token = "unknown" })
        val quiet = Recorder<User>(sendTokenInvalidEvent = false)
        ServiceFactory.getApiService(UserService::class.java).getUserInfo().enqueue(quiet)
        waitFor { quiet.result != null }
        // This is the same server answer as above, but with the event off it reaches onCodeFailure
        // as -401 with its message, and the saved user is kept.
        assertEquals("code -401 登录已失效", quiet.result)
        assertTrue(UserManager.getInstance().hasLogin())
    }
}

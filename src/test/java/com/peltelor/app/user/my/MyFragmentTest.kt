package com.peltelor.app.user.my

import android.Manifest
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.capitalaudit.CapitalAuditActivity
import com.peltelor.app.user.settings.SettingsActivity
import com.peltelor.core.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MyFragmentTest : AppTest() {

    /** The location the home page asks for, granted at the start as the splash asks for it. */
    private fun launchMain(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        return launch(MainActivity::class.java)
    }

    @Test
    fun myTabShowsTheUserRefreshesItAndOpensItsEntries() {
        val token = login("13900030001", "赵六").token
        val main = launchMain()
        main.findViewById<RadioButton>(R.id.main_tab_my).performClick()
        waitFor { main.findViewById<TextView>(R.id.tv_user_name) != null }
        assertEquals("赵六", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("13900030001", main.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("未入驻", main.findViewById<TextView>(R.id.tv_town).text.toString())

        // personal/info answers each time the tab shows; the saved user keeps the token it had
        UserManager.getInstance().saveUser(UserManager.getInstance().user.apply { realname = "旧名"; id = 0 })
        main.findViewById<RadioButton>(R.id.main_tab_message).performClick()
        main.findViewById<RadioButton>(R.id.main_tab_my).performClick()
        waitFor { UserManager.getInstance().user.realname == "赵六" }
        assertNotEquals(0, UserManager.getInstance().user.id)
        assertEquals(token, UserManager.getInstance().user.token)

        mapOf(
            R.id.ll_settings to SettingsActivity::class.java,
            R.id.ll_privacy_policy to PrivacyPolicyActivity::class.java,
            R.id.ll_agricultural_merchant to CapitalAuditActivity::class.java
        ).forEach { (id, page) ->
            main.findViewById<android.view.View>(id).performClick()
            assertEquals(page.name, nextStarted())
        }
    }

    @Test
    fun privacyPolicyLoadsItsPage() {
        val page = launch(PrivacyPolicyActivity::class.java)
        assertEquals("http://statich5.example/secret/rules.html",
            shadowOf(page.findViewById<WebView>(R.id.wv_private)).lastLoadedUrl)
    }
}

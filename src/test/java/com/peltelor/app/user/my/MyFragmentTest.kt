/*
 * Checks the My tab. It shows the saved user's name and phone and the not-settled label. Selecting
 * it reloads user info while keeping the saved token, and each of its three entries starts its
 * page. A second test checks that the privacy page loads its fixed address into the web view.
 */
package com.peltelor.app.user.my

import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.user.R
import com.peltelor.app.user.capitalaudit.CapitalAuditActivity
import com.peltelor.app.user.settings.SettingsActivity
import com.peltelor.app.user.UserService
import com.peltelor.core.UserManager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyFragmentTest : AppTest() {

    @Test
    fun myTabShowsTheUserRefreshesItAndOpensItsEntries() {
        val token = login("13900030001", "赵六").token
        val main = launchMain()
        assertEquals("赵六", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("13900030001", main.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("未入驻", main.findViewById<TextView>(R.id.tv_town).text.toString())

        // the tab reads personal/info when it shows; the saved user keeps the token it had
        ServiceFactory.getApiService(UserService::class.java).fillInName("赵小六").execute()
        main.findViewById<RadioButton>(R.id.main_tab_my).performClick()
        waitFor { UserManager.getInstance().user.realname == "赵小六" }
        // The info answer replaces the name but not the token the login saved.
        assertEquals(token, UserManager.getInstance().user.token)

        mapOf(
            R.id.ll_settings to SettingsActivity::class.java,
            R.id.ll_privacy_policy to PrivacyPolicyActivity::class.java,
            R.id.ll_agricultural_merchant to CapitalAuditActivity::class.java
        ).forEach { (id, page) ->
            main.findViewById<android.view.View>(id).performClick()
            // Each click must start exactly the mapped page; nextStarted reads the next activity
            // started.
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

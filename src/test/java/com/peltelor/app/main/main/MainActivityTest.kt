/*
 * Drives the main screen through its tab bar, the centre publish button, the back key and the scan
 * result. The private scan helper asks for a scan, checks that the request targets ScanActivity,
 * and feeds a result back through Robolectric's shadow. The tests then check what the main screen
 * opens: a WebViewActivity for an address, or a toast for anything else. Each test logs in with
 * its own phone number before launching main, so their server data do not mix.
 */
package com.peltelor.app.main.main

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.google.zxing.client.android.Intents
import com.peltelor.AppTest
import com.peltelor.app.demand.add.AddDemandActivity
import com.peltelor.app.home.page.HomeFragment
import com.peltelor.app.main.R
import com.peltelor.app.main.message.MessageFragment
import com.peltelor.app.personal.show.publish.LaborPublishActivity
import com.peltelor.app.showvillage.show.home.ShowVillageHomeFragment
import com.peltelor.app.user.my.MyFragment
import com.peltelor.core.UserManager
import com.peltelor.thirdplatform.scan.ScanActivity
import com.peltelor.thirdplatform.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    /** Asks for a scan from the main page, as the home page's scan icon does, and hands back what the scanner read. */
    private fun scan(main: MainActivity, contents: String?) {
        // Issues the same request the home page's scan icon makes, so the result is routed back to
        // main's result handling.
        ScanActivity.action(main)
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, request.component!!.className)
        val result = Intent(Intents.Scan.ACTION)
        // A null contents means no RESULT or RESULT_FORMAT extras, which pairs with
        // RESULT_CANCELED below to act as a cancelled scan.
        if (contents != null) result.putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE")
        shadowOf(main).receiveResult(request, if (contents != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
    }

    @Test
    fun showsFourTabsAndTheCentreButtonAndLeavesOnTheSecondBack() {
        login("13900060001")
        val main = launchMain()
        val tabs = main.findViewById<RadioGroup>(R.id.rg_main_tab)
        // The bar has five children but only four are RadioButtons; the null at index 2 is the
        // centre button, which has no text.
        assertEquals(listOf("首页", "亮村", null, "消息", "我的"),
            (0 until tabs.childCount).map { (tabs.getChildAt(it) as? RadioButton)?.text?.toString() })
        assertTrue(tabs.getChildAt(2) is ImageView)
        assertTrue((tabs.getChildAt(0) as RadioButton).isChecked)

        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        // Instantiating each adapter item shows which fragment class backs each page. There are
        // only four pages because the centre button has no page of its own.
        val pages = (0 until pager.adapter!!.count).map { pager.adapter!!.instantiateItem(pager, it).javaClass }
        assertEquals(listOf(HomeFragment::class.java, ShowVillageHomeFragment::class.java,
            MessageFragment::class.java, MyFragment::class.java), pages)
        main.findViewById<RadioButton>(R.id.main_tab_message).performClick()
        // The message tab is the fourth child of the bar but maps to pager index 2, since the
        // centre child is skipped.
        assertEquals(2, pager.currentItem)

        // The first back only warns with a toast and leaves the activity running; only a second
        // back press finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun centreButtonOpensBothPublishScreensForACheckedUser() {
        login("13900060002")
        val main = launchMain()
        // Child 2 is the centre ImageView; clicking it shows a popup with the labour and machinery
        // entries.
        val add = main.findViewById<RadioGroup>(R.id.rg_main_tab).getChildAt(2)

        add.performClick()
        var popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // While isRealCheck is unset, the labour entry only toasts: the popup stays open and no
        // activity starts.
        popup.contentView.findViewById<android.view.View>(R.id.ll_goto_labor).performClick()
        assertEquals("请完成实名认证", lastToast())
        assertTrue(popup.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The machinery entry needs no real-name check. It opens AddDemandActivity and dismisses
        // the popup.
        popup.contentView.findViewById<android.view.View>(R.id.ll_goto_machinery).performClick()
        assertEquals(AddDemandActivity::class.java.name, nextStarted())
        assertFalse(popup.isShowing)

        // Marks the saved user as checked, so the same tap on the labour entry now opens
        // LaborPublishActivity.
        UserManager.getInstance().saveUser(UserManager.getInstance().user.apply { isRealCheck = 1 })
        add.performClick()
        popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<android.view.View>(R.id.ll_goto_labor).performClick()
        assertEquals(LaborPublishActivity::class.java.name, nextStarted())
        assertFalse(popup.isShowing)
    }

    @Test
    fun aScannedAddressOpensTheWebPage() {
        login("13900060003")
        val main = launchMain()
        scan(main, "https://www.example.com/village?id=3")
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The scanned text is passed on unchanged as the "url" extra.
        assertEquals("https://www.example.com/village?id=3", web.getStringExtra("url"))
        // the bridge hands the session token to a page on the scanned host, not to one a link led to
        val page = launch(WebViewActivity::class.java, web).findViewById<android.webkit.WebView>(R.id.web_view)
        val bridge = shadowOf(page).getJavascriptInterface("izuche") as WebViewActivity.AndroidInterface
        // Simulates the page starting on the scanned host; the bridge registered as "izuche" then
        // returns the real session token.
        shadowOf(page).webViewClient.onPageStarted(page, "https://www.example.com/village?id=3", null)
        assertEquals(UserManager.getInstance().getToken(), bridge.getToken())
        // After navigating to a different host, getToken returns an empty string instead of the
        // token.
        shadowOf(page).webViewClient.onPageStarted(page, "https://other.example/", null)
        assertEquals("", bridge.getToken())
    }

    @Test
    fun scannedTextThatIsNotAnAddressToasts() {
        login("13900060004")
        val main = launchMain()
        // A plain sentence, a host without a scheme, and a scheme with no host must each be
        // rejected.
        listOf("村口小卖部 13800000000", "www.example.com", "http://").forEach {
            // Clearing earlier toasts makes lastToast reflect only this scan.
            ShadowToast.reset()
            scan(main, it)
            // The scanned text is the assertion message, so a failure names the input that got
            // through.
            assertEquals(it, "扫描的结果不是网址，请重新扫描。", lastToast())
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        }
        ShadowToast.reset()
        // A cancelled scan with no result shows no toast and starts nothing.
        scan(main, null)
        assertNull(lastToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}

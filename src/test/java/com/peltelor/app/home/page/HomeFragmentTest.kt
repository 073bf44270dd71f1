/*
 * Tests the home tab inside MainActivity and the main screen's location permission flow. homeTab
 * logs in, launches main, finds the HomeFragment among its fragments and waits until the village
 * name and the menu have loaded. menuRow scrolls a menu tile into view. The tests tap the banner,
 * the recommendation, each linked tile and a tile without a link. The last test denies the
 * permission request to reach the settings reminder.
 */
package com.peltelor.app.home.page

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.R
import com.peltelor.app.home.nextIntent
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import com.peltelor.app.home.withText
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.app.home.webview.HomeBannerWebActivity
import com.peltelor.app.main.main.MainActivity
import com.peltelor.core.banner.LoopViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeFragmentTest : AppTest() {

    /** Main's first tab, once the stand-in's village and menus have come. */
    private fun homeTab(phone: String): View {
        login(phone)
        // The home page is found by type among the main screen's fragments.
        val home = launchMain().supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        waitFor { home.findViewById<TextView>(R.id.tv_village_name).text.isNotEmpty() && home.findViewById<RecyclerView>(R.id.rv_menu).adapter!!.itemCount > 0 }
        return home
    }

    private fun menuRow(home: View, i: Int) = home.findViewById<RecyclerView>(R.id.rv_menu).row(i)

    @Test
    fun homeTabShowsBannersVillageMenusAndCity() {
        val home = homeTab("13900000601")
        val t = texts(home)
        // Index 0 of the texts is skipped, and indexes 1 to 6 are the six menu titles in order.
        assertEquals(listOf("农机", "农务", "农资", "天气", "农技课堂", "金融服务"), t.subList(1, 7))
        assertTrue(t.containsAll(listOf("开封市", "青山村", "绿水青山 竹海人家")))
        val banner = home.findViewById<LoopViewPager>(R.id.bannerViewPager)
        // The looping banner must have a page laid out before it can be clicked.
        waitFor { banner.childCount > 0 }
        banner.getChildAt(0).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeBannerWebActivity::class.java.name, intent.component!!.className)
        // Either banner may sit at child 0 of the loop, so the title is checked against both.
        assertTrue(intent.getStringExtra("bannerTitle") in listOf("秋收农资优惠季", "乡村旅游推荐"))
        home.findViewById<View>(R.id.iv_recommend).performClick()
        // The recommendation passes detailId as a string extra.
        assertEquals("1", nextIntent().getStringExtra("detailId"))
    }

    @Test
    fun menuTilesOpenTheirScreensAndALinkOpensItsPage() {
        val home = homeTab("13900000602")
        val expected = listOf(
            "com.peltelor.app.demand.list.MachineryListActivity", "com.peltelor.app.personal.show.LaborHallActivity",
            "com.peltelor.app.capital.cat.CapitalCatMainActivity", HomeMenuWebActivity::class.java.name
        )
        // Tiles 0 to 3 are tapped in order, and each started intent is read before the next tap.
        expected.forEachIndexed { i, cls ->
            menuRow(home, i).tap()
            assertEquals(cls, nextStarted())
        }
        // The web screen is launched directly with a title and a URL on the test server, and must
        // load that URL into its WebView unchanged.
        val web = launch(HomeMenuWebActivity::class.java, Intent().putExtra("title", "天气").putExtra("url", "${server.baseUrl()}stub/files/seed-weather.html"))
        assertEquals("${server.baseUrl()}stub/files/seed-weather.html", shadowOf(web.findViewById<android.webkit.WebView>(R.id.wv_private)).lastLoadedUrl)
    }

    @Test
    fun menuWithoutLinkToastsItsWordsAndOpensNothing() {
        val home = homeTab("13900000603")
        // Tile 5 has no link, so it only shows a toast.
        menuRow(home, 5).tap()
        waitFor { true }
        assertEquals("功能暂未开放，敬请期待", lastToast())
        // nextStartedActivity is null here because nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun deniedLocationAsksToOpenTheSettings() {
        login("13900000604")
        val main = launch(MainActivity::class.java)
        // Main requests permissions by itself after launch, so the test waits for that request.
        waitFor { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        // Every requested permission is answered PERMISSION_DENIED under the same request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor { ShadowDialog.getLatestDialog() is RemindDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("未获取到相关权限，请到“设置”中打开定位权限" in texts(dialog.window!!.decorView))
        dialog.window!!.decorView.withText("我知道了")!!.performClick()
        // Dismissing the reminder starts the app details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}

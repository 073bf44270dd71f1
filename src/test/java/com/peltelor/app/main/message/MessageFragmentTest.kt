/*
 * Opens the notice list from the main screen's message tab, opens one notice, and checks that its
 * dot clears. noticeRows lays the list out at a fixed size and reads each visible row's title and
 * unread dot. After the detail screen has loaded the notice, switching tabs away and back makes
 * the list reload its read state.
 */
package com.peltelor.app.main.message

import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.main.R
import com.peltelor.app.main.webview.MessageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MessageFragmentTest : AppTest() {

    /** Title and unread dot of each row the list shows. */
    private fun noticeRows(list: RecyclerView): List<Pair<String, Boolean>> {
        // Measuring and laying out at 1080×1920 makes the RecyclerView create its row views.
        // Without this, childCount stays 0 and no rows could be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_title).text.toString() to
                (it.findViewById<View>(R.id.view_center).visibility == View.VISIBLE)
        }
    }

    @Test
    fun noticesListOpensOneAndMarksItRead() {
        login("13900050001")
        val main = launchMain()
        main.findViewById<RadioButton>(R.id.main_tab_message).performClick()
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The notices arrive asynchronously, so the test waits for the adapter to report items
        // before reading rows.
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("平台上线公告" to true, "农机作业安全提醒" to true, "秋季农资补贴申报开始" to true), noticeRows(list))

        list.getChildAt(1).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, started.component!!.className)
        // The started intent is launched by hand so the detail screen runs with the same extras
        // the list put in.
        val detail = launch(MessageDetailActivity::class.java, started)
        assertTrue(texts(detail.window.decorView).contains("农机作业安全提醒"))
        val web = shadowOf(detail.findViewById<WebView>(R.id.wb_banner))
        // The detail body is loaded through loadDataWithBaseURL, so the test reads the HTML from
        // the shadow's record of that call.
        waitFor { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("作业前请检查农机状态。"))

        // Leaving the tab and coming back triggers the refresh; the second row's dot is then
        // expected to be hidden while the other two stay.
        main.findViewById<RadioButton>(R.id.main_tab_my).performClick()
        main.findViewById<RadioButton>(R.id.main_tab_message).performClick()
        waitFor { noticeRows(list)[1].second == false }
        assertEquals(listOf(true, false, true), noticeRows(list).map { it.second })
    }
}

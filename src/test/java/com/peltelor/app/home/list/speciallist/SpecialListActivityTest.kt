/*
 * Covers the specialty list. The first page shows ten items out of a total of eleven, and a row
 * opens a detail with a price, an HTML body and a seller call. Loading more appends the last item
 * and switches the footer to its end-of-data text. open launches the list and waits for the first
 * rows, which both tests need before asserting.
 */
package com.peltelor.app.home.list.speciallist

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.R
import com.peltelor.app.home.callFromDialog
import com.peltelor.app.home.detail.special.SpecialDetailActivity
import com.peltelor.app.home.html
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import com.peltelor.common.widget.refresh.RefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SpecialListActivityTest : AppTest() {

    private fun open(): SpecialListActivity {
        val list = launch(SpecialListActivity::class.java)
        waitFor { list.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount > 0 }
        return list
    }

    @Test
    fun specialListOpensTheDetailWhichCallsTheSeller() {
        val list = open()
        // The total is 11 while only one page of 10 is loaded, which leaves exactly one row for
        // load-more.
        assertEquals("特产 : 11", list.findViewById<TextView>(R.id.tv_total).text.toString())
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("余杭土鸡蛋", "36.00"), texts(rv.row(0)))
        rv.row(0).tap()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = launch(SpecialDetailActivity::class.java, intent)
        waitFor { detail.findViewById<TextView>(R.id.tv_price).text.isNotEmpty() }
        assertEquals("  余杭土鸡蛋", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // The detail shows the price as 36.0, while the list formats it as 36.00.
        assertEquals("36.0", detail.findViewById<TextView>(R.id.tv_price).text.toString())
        assertTrue(detail.findViewById<WebView>(R.id.web_view).html()!!.contains("<p>余杭土鸡蛋</p>"))

        detail.findViewById<TextView>(R.id.btn_talk_now).performClick()
        val dial = callFromDialog()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the seller's number as a tel: URI.
        assertEquals(Uri.parse("tel:13800000003"), dial.data)
    }

    @Test
    fun loadingMoreAppendsTheLastPageAndEndsTheList() {
        val list = open()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        val srl = list.findViewById<RefreshLayout>(R.id.srl_list)
        assertEquals(10, rv.adapter!!.itemCount)
        assertTrue("上拉加载更多" in texts(srl))

        // onLoadMore is called directly with the refresh layout, as a pull-up would trigger it.
        list.onLoadMore(srl)
        // Worked count: 10 loaded plus 1 remaining gives the 11 shown in the total.
        waitFor { rv.adapter!!.itemCount == 11 }
        waitFor { "没有更多数据了" in texts(srl) }
        // Index 10 is the eleventh and last row, the one just appended.
        assertEquals("径山茶", texts(rv.row(10))[0])
    }
}

/*
 * Checks the village tour list. Two fixed tabs each list rows of their own type, in order. The
 * second row of the first tab opens a detail whose header shows the title, price, tags and
 * address, along with an HTML description and a call dialog. Recreating the screen from saved
 * state keeps each restored page on its own type.
 */
package com.peltelor.app.home.list.tourlist

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.AppTest
import com.peltelor.app.home.R
import com.peltelor.app.home.callFromDialog
import com.peltelor.app.home.detail.tour.TourDetailActivity
import com.peltelor.app.home.html
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class VillageTourListActivityTest : AppTest() {
    @Test
    fun tourTabsListTheirTypeAndTheDetailShowsTagsAddressAndCalls() {
        val tours = launch(VillageTourListActivity::class.java)
        val tabs = tours.findViewById<SlidingTabLayout>(R.id.tl_labor)
        // Tab titles are read at once; unlike the lists, they do not wait for data.
        assertEquals(listOf("精品民宿", "精品旅游"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val pages = tours.supportFragmentManager.fragments.filterIsInstance<VillageTourFragment>()
        val lists = pages.map { it.requireView().findViewById<RecyclerView>(R.id.rv_list) }
        // A page's adapter may still be missing, so a null count counts as 0 and the wait goes on.
        waitFor { lists.all { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(listOf("溪畔小院", "竹林山居民宿"), (0..1).map { texts(lists[0].row(it))[0] })
        assertEquals(listOf("古村落徒步", "青山村一日游"), (0..1).map { texts(lists[1].row(it))[0] })

        // Row 1 of page 0 is the second lodging listed above.
        lists[0].row(1).tap()
        val detail = launch(TourDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor { detail.findViewById<TextView>(R.id.tv_price).text.isNotEmpty() }
        // The header's texts come in layout order: title, price, three tags, address.
        assertEquals(listOf("竹林山居民宿", "388.0", "亲子", "山景", "早餐", "青山村12号"),
            texts(detail.findViewById<TextView>(R.id.tv_title).parent as android.view.View))
        assertTrue(detail.findViewById<WebView>(R.id.web_view).html()!!.contains("推窗见竹海。"))
        detail.findViewById<TextView>(R.id.btn_talk_now).performClick()
        assertEquals(Uri.parse("tel:13800000004"), callFromDialog().data)

        // rebuilt from its saved state, as after a rotation, each restored page still lists its own type
        val again = recreate(tours).supportFragmentManager.fragments.filterIsInstance<VillageTourFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rv_list) }
        // Both pages must be restored and loaded before comparing.
        waitFor { again.size == 2 && again.all { (it.adapter?.itemCount ?: 0) > 0 } }
        // The restored pages must list the same names, in the same order, as before recreation.
        assertEquals(listOf(listOf("溪畔小院", "竹林山居民宿"), listOf("古村落徒步", "青山村一日游")),
            again.map { list -> (0 until list.adapter!!.itemCount).map { texts(list.row(it))[0] } })
    }
}

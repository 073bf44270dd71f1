/*
 * Checks the market list. Its category tabs and the total count come from the server, and each
 * tab's page lists only its own category. The last row of the all tab opens a detail with a title,
 * an HTML description and a call dialog. After recreation from saved state, each restored page
 * still lists its own category.
 */
package com.peltelor.app.home.list.shoppinglist

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.AppTest
import com.peltelor.app.home.R
import com.peltelor.app.home.callFromDialog
import com.peltelor.app.home.detail.market.MarketDetailActivity
import com.peltelor.app.home.html
import com.peltelor.app.home.list.shoppinglist.fragment.ShoppingCatListFragment
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ShoppingListActivityTest : AppTest() {
    @Test
    fun marketTabsByCategoryWithTheCountAndTheDetailCalls() {
        val market = launch(ShoppingListActivity::class.java)
        val tabs = market.findViewById<SlidingTabLayout>(R.id.tl_labor)
        waitFor { tabs.tabCount > 0 && market.findViewById<TextView>(R.id.tv_count).text.isNotEmpty() }
        // The count reads 4, which is also the row count expected on the all tab.
        assertEquals("商品 : 4", market.findViewById<TextView>(R.id.tv_count).text.toString())
        assertEquals(listOf("全部", "蔬菜", "水果", "禽蛋"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val pages = market.supportFragmentManager.fragments.filterIsInstance<ShoppingCatListFragment>()
        // Page 0 is the all tab and page 1 the first category, in the tab order asserted above.
        val all = pages[0].requireView().findViewById<RecyclerView>(R.id.rv_list)
        val veg = pages[1].requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { all.adapter!!.itemCount == 4 && veg.adapter!!.itemCount > 0 }
        // Each row's texts are compared as a whole pair of name and price.
        assertTrue(listOf("高山白菜", "3.5") in (0 until veg.adapter!!.itemCount).map { texts(veg.row(it)) })

        // row() scrolls the last item into view, and tap() sleeps 510 ms so the 500 ms click
        // filter does not drop it.
        all.row(all.adapter!!.itemCount - 1).tap()
        val detail = launch(MarketDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor { detail.findViewById<TextView>(R.id.tv_price).text.isNotEmpty() }
        // The title is compared with its two leading spaces.
        assertEquals("  高山白菜", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(detail.findViewById<WebView>(R.id.web_view).html()!!.contains("当天采摘"))
        detail.findViewById<TextView>(R.id.btn_talk_now).performClick()
        assertEquals(Uri.parse("tel:13800000004"), callFromDialog().data)

        // rebuilt from its saved state, as after a rotation, each restored page still lists its own category
        val counts = { m: ShoppingListActivity -> m.supportFragmentManager.fragments.filterIsInstance<ShoppingCatListFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount } }
        // All four pages must be loaded before recreating, so that their state is what gets saved.
        waitFor { counts(market).size == 4 && counts(market).all { it > 0 } }
        val again = recreate(market)
        waitFor { again.findViewById<SlidingTabLayout>(R.id.tl_labor).tabCount == 4 && counts(again).all { it > 0 } }
        // Worked check: 1 + 2 + 1 category rows add up to the 4 on the all tab, so no restored
        // page fell back to listing everything.
        assertEquals(listOf(4, 1, 2, 1), counts(again))
    }
}

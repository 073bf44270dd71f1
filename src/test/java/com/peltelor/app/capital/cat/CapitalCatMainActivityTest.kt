/*
 * Checks the screen that the /capital/main/list route opens: three category tabs, the first tab's
 * goods nearest first with km distances from the set location, and the same first page after a
 * rebuild from saved state.
 */
package com.peltelor.app.capital.cat

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.capital.R
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.capital.home.list.CapitalCatListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CapitalCatMainActivityTest : ShopTest() {

    @Test
    fun suppliesByCategoryNearestFirstInKm() {
        locateNearTheShops()
        ARouter.getInstance().build("/capital/main/list").navigation(RuntimeEnvironment.getApplication())
        // Launching with the captured intent keeps whatever extras the route put on it, and it
        // registers a controller so that recreate can find the activity later.
        val screen = launch(CapitalCatMainActivity::class.java, nextStartedIntent())

        val tabs = screen.findViewById<SlidingTabLayout>(R.id.tl_labor)
        waitFor { tabs.tabCount == 3 }
        assertEquals(listOf("种子", "化肥", "农药"), (0 until 3).map { tabs.getTitleView(it).text.toString() })

        val pager = screen.findViewById<ViewPager>(R.id.vp_capital_main)
        val list = { pager.getChildAt(0).findViewById<RecyclerView>(R.id.rv_list) }
        waitFor { list().childCount == 2 }
        // The 4.1 km and 16.3 km distances follow from the location set above, so the closer seed
        // is listed first.
        assertEquals(listOf("杂交水稻种子 1kg", "36.0", "4.1 km"), texts(list().getChildAt(0)))
        assertEquals(listOf("甜玉米种子 500g", "24.0", "16.3 km"), texts(list().getChildAt(1)))

        // rebuilt from its saved state, as after a rotation, each page still lists its own category
        val pages = { s: CapitalCatMainActivity ->
            s.supportFragmentManager.fragments.filterIsInstance<CapitalCatListFragment>().map { it.requireView().findViewById<RecyclerView>(R.id.rv_list) } }
        // All three pages must have rows before the rebuild, so that the saved state covers each
        // of them.
        waitFor { pages(screen).size == 3 && pages(screen).all { it.childCount > 0 } }
        val again = recreate(screen)
        waitFor { again.findViewById<SlidingTabLayout>(R.id.tl_labor).tabCount == 3 && pages(again).all { it.childCount > 0 } }
        assertEquals(listOf("杂交水稻种子 1kg", "甜玉米种子 500g"), rows(pages(again)[0]).map { it[0] })
    }
}

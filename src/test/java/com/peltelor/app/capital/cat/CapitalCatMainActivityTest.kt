package com.peltelor.app.capital.cat

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.AppTest
import com.peltelor.app.capital.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CapitalCatMainActivityTest : AppTest() {

    @After
    fun clearLocation() {
        System.clearProperty("stub.location.lat")
        System.clearProperty("stub.location.lng")
    }

    @Test
    fun suppliesByCategoryNearestFirstInKm() {
        // between the two seeded shops, 4.1 km from the one in Yuhang and 16.3 km from the one in Deqing
        System.setProperty("stub.location.lat", "30.40")
        System.setProperty("stub.location.lng", "120.0")
        ARouter.getInstance().build("/capital/main/list").navigation(RuntimeEnvironment.getApplication())
        val screen = launch(CapitalCatMainActivity::class.java, android.content.Intent().setClassName(
            RuntimeEnvironment.getApplication(), nextStarted()!!))

        val tabs = screen.findViewById<SlidingTabLayout>(R.id.tl_labor)
        waitFor { tabs.tabCount == 3 }
        assertEquals(listOf("种子", "化肥", "农药"), (0 until 3).map { tabs.getTitleView(it).text.toString() })

        val pager = screen.findViewById<ViewPager>(R.id.vp_capital_main)
        val list = { pager.getChildAt(0).findViewById<RecyclerView>(R.id.rv_list) }
        waitFor { list().childCount == 2 }
        assertEquals(listOf("杂交水稻种子 1kg", "36.0", "4.1 km"), texts(list().getChildAt(0)))
        assertEquals(listOf("甜玉米种子 500g", "24.0", "16.3 km"), texts(list().getChildAt(1)))
    }
}

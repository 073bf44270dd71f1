/*
 * Drives the village detail screen for village "1" through its header, its four tabs and the pager
 * pages behind them. Each page is a notify-list fragment picked by its type, "1" to "4", and must
 * list exactly one item with the expected title. The activity is then recreated from saved state,
 * and all four restored pages must show their own titles again in tab order.
 */
package com.peltelor.app.showvillage.show.detail

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.peltelor.AppTest
import com.peltelor.app.home.row
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.detail.notify.VillageNotifyListFragment
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class VillageDetailActivityTest : AppTest() {
    @Test
    fun villageShowsItsHeaderAndFourTabsOfItsContent() {
        val village = launch(VillageDetailActivity::class.java, Intent().putExtra("detailId", "1"))
        waitFor { village.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        // The head count comes straight from the service, so the assertion follows the served
        // value instead of a fixed number.
        val people = ServiceFactory.getApiService(ShowVillageService::class.java).getVillageDetail("1").execute().body()!!.data!!.inPersonCounts
        assertEquals(listOf("青山村", "$people", "绿水青山 竹海人家", "青山村位于山区腹地，以竹林和水源保护闻名，发展民宿与手工艺。"),
            listOf(R.id.tv_name, R.id.tv_num, R.id.tv_desc, R.id.tv_info).map { village.findViewById<TextView>(it).text.toString() })

        val tabs = village.findViewById<TabLayout>(R.id.tl_notify)
        assertEquals(listOf("最新动态", "村务通知", "产业风采", "村落美景"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val titles = listOf("青山村竹编节开幕", "关于秋季防火的通知", "竹产业合作社年产值破千万", "秋日竹海")
        val pager = village.findViewById<ScrollableViewPager>(R.id.vp_notify)
        titles.forEachIndexed { i, title ->
            pager.currentItem = i
            // A page is matched by its type, which is the tab index plus one, not by its place in
            // the fragment list. For example, index 2 selects type "3".
            val page = village.supportFragmentManager.fragments.filterIsInstance<VillageNotifyListFragment>().first { it.getType() == "${i + 1}" }
            val list = page.requireView().findViewById<RecyclerView>(R.id.rv_village_notify)
            // Setting currentItem only brings the page in. Its list loads later, so the wait
            // guards against a null or empty adapter.
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(title, texts(list.row(0))[0])
        }

        // rebuilt from its saved state, as after a rotation, each restored page still lists its own content
        val again = recreate(village)
        val lists = again.supportFragmentManager.fragments.filterIsInstance<VillageNotifyListFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rv_village_notify) }
        // After recreation, the header, all four pages and every adapter must be filled before any
        // title is compared.
        waitFor { again.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() && lists.size == 4 && lists.all { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(titles, lists.map { texts(it.row(0))[0] })
    }
}

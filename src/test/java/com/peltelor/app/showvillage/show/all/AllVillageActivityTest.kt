/*
 * Checks the all-villages screen: once its list has loaded, the header must show three villages
 * and the person count, and tapping a row must start the detail screen for that row's village. The
 * expected person count is read from the same service call the screen uses, so the check follows
 * whatever the service returns.
 */
package com.peltelor.app.showvillage.show.all

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.nextIntent
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.detail.VillageDetailActivity
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class AllVillageActivityTest : AppTest() {
    @Test
    fun allVillagesShowTheTotalsAndOpenAVillage() {
        val all = launch(AllVillageActivity::class.java)
        val list = all.findViewById<RecyclerView>(R.id.rv_list)
        // Nothing is read until the adapter has items, because the list is filled asynchronously
        // after launch.
        waitFor { list.adapter!!.itemCount > 0 }
        val persons = ServiceFactory.getApiService(ShowVillageService::class.java).getAllVillageList().execute().body()!!.data!!.personCounts
        assertEquals(listOf("3", "$persons"),
            listOf(R.id.tv_village_counts, R.id.tv_person_counts).map { all.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("溪口村", "溪水长流 稻香满村"), texts(list.row(1)))

        // Row 1 is the village whose id is "2", so the detail intent must carry "2" as a string
        // extra.
        list.row(1).tap()
        val detail = nextIntent()
        assertEquals(VillageDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("2", detail.getStringExtra("detailId"))
    }
}

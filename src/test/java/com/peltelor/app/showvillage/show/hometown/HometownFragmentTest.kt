/*
 * Logs a user in and joins village "3" through the service, then opens the village tab's
 * my-village page and checks the village card and its one-item feed. Pressing unbind must swap the
 * joined layout for the not-joined one, clear the cached user's village flag, and make the service
 * report that no village is joined.
 */
package com.peltelor.app.showvillage.show.hometown

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.row
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.villagePage
import com.peltelor.core.UserManager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class HometownFragmentTest : AppTest() {
    @Test
    fun myVillageShowsItsCardAndFeedAndUnbindingLeavesIt() {
        val service = { ServiceFactory.getApiService(ShowVillageService::class.java) }
        login("13900000901")
        // The join happens before villagePage. That helper logs in again with the same phone and
        // then launches main, so the page shows the joined village on its first load.
        service().joinVillage("3").execute()
        val page = villagePage<HometownFragment>("13900000901").requireView()
        val feed = page.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { page.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() && feed.adapter!!.itemCount > 0 }
        assertEquals(listOf("丰收村", "稻麦两熟 五谷丰登"), listOf(R.id.tv_name, R.id.tv_desc).map { page.findViewById<TextView>(it).text.toString() })
        assertEquals(1, feed.adapter!!.itemCount)
        assertEquals("丰收村医保缴费提醒", texts(feed.row(0))[0])

        page.findViewById<TextView>(R.id.btn_unbind).performClick()
        // Unbinding completes asynchronously, so the test waits for the not-joined layout before
        // checking the rest.
        waitFor { page.findViewById<View>(R.id.cl_join_false).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.cl_join_true).visibility)
        assertFalse(UserManager.getInstance().user.isVillageIn())
        assertEquals("您还未加入村庄", service().getMyVillageDetail().execute().body()!!.msg)
    }
}

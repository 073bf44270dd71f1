/*
 * Tests joining a village from the search screen. openJoin reaches that screen from the my-village
 * page's not-joined layout, waits for the full list of three, and returns both the page and the
 * activity. typeAndWait then filters the list. A successful join must finish the activity and
 * update the cached user, the service, the my-village page and the my page. A refused join must
 * toast the server's words and leave the activity open.
 */
package com.peltelor.app.showvillage.show.join

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.nextIntent
import com.peltelor.app.home.row
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.ShowVillageService
import com.peltelor.app.showvillage.show.hometown.HometownFragment
import com.peltelor.app.showvillage.villagePage
import com.peltelor.app.user.my.MyFragment
import com.peltelor.core.UserManager
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class JoinVillageActivityTest : AppTest() {

    /**
     * Sets the search text and waits until the list has exactly the given number of rows. The text
     * change alone starts the search, so callers must let the unfiltered list arrive first.
     */
    private fun typeAndWait(join: JoinVillageActivity, words: String, rows: Int): RecyclerView {
        join.findViewById<EditText>(R.id.et_search).setText(words)
        val list = join.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter!!.itemCount == rows }
        return list
    }

    private fun openJoin(phone: String): Pair<HometownFragment, JoinVillageActivity> {
        val mine = villagePage<HometownFragment>(phone)
        val notJoined = mine.requireView().findViewById<View>(R.id.cl_join_false)
        assertEquals(View.VISIBLE, notJoined.visibility)
        // This button sends the intent that nextIntent returns, and the test launches that intent
        // itself, so the join screen gets the same extras the app would send.
        notJoined.findViewById<TextView>(R.id.tvDialogSingleButton).performClick()
        val join = launch(JoinVillageActivity::class.java, nextIntent())
        // all villages first; typing only once that list is in, so no older answer lands after a search's
        waitFor { join.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 3 }
        return mine to join
    }

    @Test
    fun joiningAVillageFoundByNameShowsItUnderMyVillageAndOnMyPage() {
        val (mine, join) = openJoin("13900000801")
        val list = typeAndWait(join, "溪口", 1)
        assertEquals("溪口村", texts(list.row(0))[0])
        list.row(0).findViewById<TextView>(R.id.btn_join).performClick()
        waitFor { join.isFinishing }

        val user = UserManager.getInstance().user
        // The cached user must now be joined, with village id 2 and the chosen name.
        assertEquals(listOf(true, 2, "溪口村"), listOf(user.isVillageIn(), user.villageId, user.villageName))
        assertEquals("溪口村", ServiceFactory.getApiService(ShowVillageService::class.java).getMyVillageDetail().execute().body()!!.data!!.villageName)
        val page = mine.requireView()
        waitFor { page.findViewById<TextView>(R.id.tv_name).text.toString() == "溪口村" }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_join_true).visibility)
        // The my page is a sibling fragment in the same main activity, so it is found there, not
        // through the village tab.
        val my = (mine.requireActivity() as MainActivity).supportFragmentManager.fragments.first { it is MyFragment }
        assertTrue("所属村庄：溪口村" in texts(my.requireView()))
    }

    @Test
    fun aRefusedJoinToastsTheServersWordsAndStays() {
        login("13900000802")
        // The user is joined to village "3" beforehand, so the server refuses this join. The
        // activity is launched directly, without the my page.
        ServiceFactory.getApiService(ShowVillageService::class.java).joinVillage("3").execute()
        val join = launch(JoinVillageActivity::class.java)
        waitFor { join.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 3 }
        val list = typeAndWait(join, "丰收", 1)
        list.row(0).findViewById<TextView>(R.id.btn_join).performClick()
        waitFor { lastToast() != null }
        assertEquals("您已加入村庄，请先解绑", lastToast())
        // After a refusal the activity must stay open.
        assertFalse(join.isFinishing)
    }
}

/*
 * Checks the goods search list. It is reached by tapping search on the category main screen and
 * first shows five rows. A keyboard search narrows it to one row, which opens the detail with that
 * row's id. Reset brings back all five rows with an empty box.
 */
package com.peltelor.app.capital.home.list

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.capital.cat.CapitalCatMainActivity
import com.peltelor.app.capital.home.detail.CapitalDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class CapitalSearchListActivityTest : ShopTest() {

    @Test
    fun searchByNameThenReset() {
        launch(CapitalCatMainActivity::class.java).tap(R.id.tv_search)
        // The search screen is launched from the very intent the tap started, so any extras the
        // category screen set reach it.
        val screen = launch(CapitalSearchListActivity::class.java, nextStartedIntent())
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter!!.itemCount == 5 }

        val search = screen.findViewById<EditText>(R.id.et_search)
        search.setText("玉米")
        // The query is submitted through the keyboard's search action, as the soft keyboard would
        // do.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waiting on childCount as well makes sure the single row is laid out before its texts are
        // read.
        waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals("甜玉米种子 500g", rows(list)[0][0])
        tapRow(list, 0)
        val detail = nextStartedIntent()
        // The single match carries id 4 into the detail intent.
        assertEquals(CapitalDetailActivity::class.java.name to 4, detail.component!!.className to detail.getIntExtra("id", 0))

        screen.tap(R.id.tv_reset)
        waitFor { list.adapter!!.itemCount == 5 }
        // Reset clears the text box as well as the filter.
        assertEquals("", search.text.toString())
    }
}

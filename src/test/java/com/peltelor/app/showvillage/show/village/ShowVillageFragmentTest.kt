/*
 * Checks the village feed page of the village tab: the recommended village's name and words, and a
 * seven-item feed whose first row shows title, village and time. It also covers three ways off the
 * page. The first row starts the article screen with its id and title, the village image starts
 * the detail screen for village "1", and the all-villages button starts the all-villages screen.
 */
package com.peltelor.app.showvillage.show.village

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.home.nextIntent
import com.peltelor.app.home.row
import com.peltelor.app.home.tap
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.all.AllVillageActivity
import com.peltelor.app.showvillage.show.detail.VillageDetailActivity
import com.peltelor.app.showvillage.show.rich.RichTextActivity
import com.peltelor.app.showvillage.villagePage
import org.junit.Assert.assertEquals
import org.junit.Test

class ShowVillageFragmentTest : AppTest() {
    @Test
    fun villageFeedShowsTheRecommendedVillageAndOpensArticlesAndVillages() {
        val page = villagePage<ShowVillageFragment>("13900000701").requireView()
        val feed = page.findViewById<RecyclerView>(R.id.rv_list)
        // The feed and the recommended village's header fill separately, so both must be loaded
        // before anything is read.
        waitFor { feed.adapter!!.itemCount > 0 && page.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals(listOf("青山村", "绿水青山 竹海人家"),
            listOf(R.id.tv_name, R.id.tv_village_words).map { page.findViewById<TextView>(it).text.toString() })
        assertEquals(7, feed.adapter!!.itemCount)
        assertEquals(listOf("丰收村医保缴费提醒", "丰收村", "2021-09-12 09:00:00"), texts(feed.row(0)))

        feed.row(0).tap()
        val article = nextIntent()
        assertEquals(RichTextActivity::class.java.name, article.component!!.className)
        // richId is sent as an int. A missing extra would come back as the default 0 and fail
        // against 7.
        assertEquals(7, article.getIntExtra("richId", 0))
        assertEquals("丰收村医保缴费提醒", article.getStringExtra("richTitle"))

        page.findViewById<ImageView>(R.id.iv_village_image).performClick()
        val village = nextIntent()
        assertEquals(VillageDetailActivity::class.java.name, village.component!!.className)
        assertEquals("1", village.getStringExtra("detailId"))
        // nextStarted gives only the started class name, which is all that is checked for this
        // screen.
        page.findViewById<TextView>(R.id.btn_all_village).performClick()
        assertEquals(AllVillageActivity::class.java.name, nextStarted())
    }
}

/*
 * Opens the banner web screen with a banner id and title in its intent. It waits until the WebView
 * holds HTML, then checks that the HTML contains that banner's article sentence and that the top
 * bar shows the title.
 */
package com.peltelor.app.home.webview

import android.content.Intent
import android.webkit.WebView
import com.peltelor.AppTest
import com.peltelor.app.home.R
import com.peltelor.app.home.html
import com.peltelor.core.widget.TopView
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeBannerWebActivityTest : AppTest() {
    @Test
    fun bannerArticleShowsItsContent() {
        val web = launch(HomeBannerWebActivity::class.java,
            Intent().putExtra("bannerId", 2).putExtra("bannerTitle", "乡村旅游推荐"))
        val view = web.findViewById<WebView>(R.id.wb_banner)
        waitFor { view.html() != null }
        assertTrue(view.html()!!.contains("周末去青山村住民宿。"))
        assertTrue("乡村旅游推荐" in texts(web.findViewById<TopView>(R.id.top_view)))
    }
}

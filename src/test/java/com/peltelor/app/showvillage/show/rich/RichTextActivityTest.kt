/*
 * Opens the article screen with an id and a title in its extras. It checks that the web view's
 * loaded HTML holds the article text and that the top bar shows the title that was passed.
 */
package com.peltelor.app.showvillage.show.rich

import android.content.Intent
import android.webkit.WebView
import com.peltelor.AppTest
import com.peltelor.app.home.html
import com.peltelor.app.showvillage.R
import com.peltelor.core.widget.TopView
import org.junit.Assert.assertTrue
import org.junit.Test

class RichTextActivityTest : AppTest() {
    @Test
    fun articleShowsItsContentUnderItsTitle() {
        val article = launch(RichTextActivity::class.java, Intent().putExtra("richId", 5).putExtra("richTitle", "溪口村稻田开镰"))
        val web = article.findViewById<WebView>(R.id.wb_rich)
        // html() can be null until the page has loaded, so the test waits for it before reading.
        waitFor { web.html() != null }
        assertTrue(web.html()!!.contains("早稻迎来丰收。"))
        assertTrue("溪口村稻田开镰" in texts(article.findViewById<TopView>(R.id.top_view)))
    }
}

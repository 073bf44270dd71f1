/*
 * Displays a web page inside the app. The activity is opened through its route path and reads a
 * title and a URL from the launching intent. It puts the title on the top bar, applies the shared
 * WebView settings with text zoom set to 100, and only then loads the URL.
 */
package com.peltelor.app.home.page

import android.os.Bundle
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.home.R
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.widget.TopView
import com.peltelor.core.widget.WebViewUtil

@Route(path = "/home/menu/h5")
class HomeMenuWebActivity : BaseActivity() {

    var title: String = ""

    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_meun_webview)
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url")
        findViewById<TopView>(R.id.top_view_settings).setTitle(title)
        findViewById<TopView>(R.id.top_view_settings)?.setLeftImageClickListener {
            finishActivity()
        }
        // Settings are applied before loadUrl so they are in force for the first load.
        WebViewUtil.initSettings(findViewById(R.id.wv_private))
        val wSettings = findViewById<WebView>(R.id.wv_private).settings
        wSettings.textZoom = 100

        findViewById<WebView>(R.id.wv_private).loadUrl(url)
    }
}

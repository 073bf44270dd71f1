/*
 * Shows one banner's rich-text content in a WebView. The launching intent supplies the top-bar
 * title and the banner id, which is passed to WebViewPresenter.getDetail. The presenter answers
 * through getBannerDetail, which renders the banner's content only when it is present.
 */
package com.peltelor.app.home.webview

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import com.peltelor.app.home.R
import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.widget.TopView
import com.peltelor.core.widget.WebViewUtil

class HomeBannerWebActivity : BaseMVPActivity<WebViewPresenter>(), IWebViewUI {

    var bannerId: Int = 0

    var title: String = ""

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web_view)
        title = intent.getStringExtra("bannerTitle") ?: ""
        // A missing id falls back to 0, and that value is still sent in the request.
        bannerId = intent.getIntExtra("bannerId", 0)
        WebViewUtil.initSettings(findViewById(R.id.wb_banner))
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finishActivity()
        }
        findViewById<TopView>(R.id.top_view).setTitle(title)
        mPresenter.getDetail(bannerId)
    }

    override fun getBannerDetail(data: HomeBannerBean?) {
        val bannerContent = data?.bannerContent
        // Null or empty content leaves the WebView blank, with no message shown.
        if (!TextUtils.isEmpty(bannerContent)) {
            RichTextUtil.showRichText(findViewById<WebView>(R.id.wb_banner), bannerContent)
        }
    }
}

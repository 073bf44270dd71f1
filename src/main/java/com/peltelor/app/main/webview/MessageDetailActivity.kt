/*
 * Displays one notice. It reads the title and id from the launching intent, configures the
 * WebView, and asks the presenter for the detail. The detail comes back through getNoticeDetail
 * and is rendered as rich text in the same WebView.
 */
package com.peltelor.app.main.webview

import android.os.Bundle
import android.webkit.WebView
import com.peltelor.app.main.R
import com.peltelor.app.main.bean.MessageDetailBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.widget.TopView
import com.peltelor.core.widget.WebViewUtil

/**
 * 公告详情
 */
class MessageDetailActivity : BaseMVPActivity<WebViewPresenter>(), IWebViewUI {


    /**
     * Null data or empty content leaves the WebView as it is, with no error shown.
     */
    override fun getNoticeDetail(data: MessageDetailBean?) {
        val noticeContent = data?.noticeContent
        if (!noticeContent.isNullOrEmpty()) {
            RichTextUtil.showRichText(findViewById(R.id.wb_banner), noticeContent)
        }
    }


    var title: String = ""
    var messageId = 0

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_message_detail)
        // Missing extras fall back to an empty title and id 0. The request is still sent with id
        // 0.
        title = intent.getStringExtra("messageTitle") ?: ""
        messageId = intent.getIntExtra("messageId",0)

        val webView = findViewById<WebView>(R.id.wb_banner)
        // Settings are applied here, before the presenter's result can arrive.
        WebViewUtil.initSettings(webView)

        findViewById<TopView>(R.id.top_view).run {
            setLeftImageClickListener {
                finishActivity()
            }
            setTitle(this@MessageDetailActivity.title)
        }
        mPresenter.getDetail(messageId)
    }
}

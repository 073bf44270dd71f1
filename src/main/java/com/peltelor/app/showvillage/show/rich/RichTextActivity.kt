/*
 * Shows one rich-text item opened through the "/showvillage/richtext" route. The generated
 * injector fills richId and richTitle from the intent extras. onCreateExecute sets up the WebView
 * and title bar, then asks RichTextPresenter for the detail. The presenter answers through
 * getRichDetail, which renders theContent into the WebView.
 */
package com.peltelor.app.showvillage.show.rich

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.widget.TopView
import com.peltelor.core.widget.WebViewUtil
import kotlin.jvm.JvmField

@Route(path = "/showvillage/richtext")
class RichTextActivity : BaseMVPActivity<RichTextPresenter>(), IRichTextUI {

    /**
     * Filled from the "richId" extra by the generated injector; it stays 0 if that extra is
     * absent.
     */
    @Autowired(name = "richId")
    @JvmField
    var richId = 0

    @Autowired(name = "richTitle")
    @JvmField
    var richTitle = ""

    override fun getRichDetail(data: DynamicBean?) {
        val richText = data?.theContent
        // Null data or an empty theContent leaves the WebView untouched, and nothing else is shown
        // in its place.
        if (!TextUtils.isEmpty(richText)) {
            RichTextUtil.showRichText(findViewById<WebView>(R.id.wb_rich), richText)
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.showvillage_activity_richtext)
        // WebView
        WebViewUtil.initSettings(findViewById<WebView>(R.id.wb_rich))
        // Top View
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finishActivity() }
        findViewById<TopView>(R.id.top_view).setTitle(richTitle)
        // Network
        mPresenter.getRichDetail(richId)
    }
}

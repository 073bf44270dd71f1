/*
 * Shows the privacy policy in a WebView, with a top-bar back button that closes the activity.
 */
package com.peltelor.app.user.my

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.widget.TopView
import com.peltelor.core.widget.WebViewUtil

@Route(path = "/user/privacy/policy")
class PrivacyPolicyActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        findViewById<TopView>(R.id.top_view_settings)?.setLeftImageClickListener {
            finishActivity()
        }
        // The shared settings are applied first, and then text zoom is set to 100, which overrides
        // any zoom they may have set.
        WebViewUtil.initSettings(findViewById(R.id.wv_private))
        //设置字体显示倍数
        val webSettings: WebSettings = findViewById<WebView>(R.id.wv_private).settings
        //设置字体默认放大倍数
        webSettings.textZoom = 100
        // The fixed policy page is loaded only after all the settings above are in place.
        findViewById<WebView>(R.id.wv_private).loadUrl("http://statich5.example/secret/rules.html")
    }
}

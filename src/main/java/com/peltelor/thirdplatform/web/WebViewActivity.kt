/*
 * Hosts one web page in an app screen opened through the router, loading the URL from the
 * launching intent along with an optional title, Referer and refresh flag. onCreate reads those
 * extras, configures the web view, installs the two client classes and exposes AndroidInterface to
 * page script under JS_INTERFACE_NAME. CustomWebViewClient sends each navigation either to
 * handleSpecialUrl, which hands tel:, market: and izuche: links elsewhere, or back into the same
 * web view with the Referer re-attached. CustomWebChromeClient drives the progress bar,
 * geolocation prompts and file picking. The picker it creates is kept in mH5ChooserFileManager, so
 * onActivityResult and getSelectedFileInfo can reach it later.
 */
package com.peltelor.thirdplatform.web

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.app.PackageUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.R
import com.peltelor.thirdplatform.event.EventRefreshWithFlag
import com.peltelor.thirdplatform.event.EventSignContractComplete

import kotlinx.android.synthetic.main.thirdplatform_activity_webview.*

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * ARouter maps this path to the activity, and callers pass the extras whose keys are declared in
 * the companion object.
 */
@Route(path = "/thirdplatform/webview")
class WebViewActivity : BaseActivity() {

    /**
     * Intent extra keys and fixed values shared by every instance; only KEY_WEB_URL is public, so
     * it is the only key outside code can name directly.
     */
    companion object {

        /**
         * 加载的Url
         */
        const val KEY_WEB_URL = "url"

        /**
         * 标题
         */
        private const val KEY_WEB_TITLE = "title"

        /**
         * Referer参数
         */
        private const val KEY_WEB_REFERER = "referer"

        /**
         * Its value is stored in mRefreshFlag and sent back out by refreshPreviousPage.
         */
        private const val KEY_REFRESH_FLAG = "refresh_flag"

        /**
         * Page script reaches AndroidInterface through a global object of this name, for example
         * calling izuche.getToken().
         */
        private const val JS_INTERFACE_NAME = "izuche"

        private const val TAG = "WebViewActivity"

        /**
         * Read once, when the companion is first initialized; it gates debug logging and web
         * contents debugging.
         */
        private var DEBUG = App.isDebug;

        /**
         * Matches the 0 to 100 range WebChromeClient reports, so a progress equal to this means
         * the load is done.
         */
        private const val PROGRESS_MAX = 100
    }

    /**
     * Null makes onCreate finish at once; after that it is the fixed reference whose host getToken
     * compares against.
     */
    var mUrl: String? = null
    // The page the web view has started, set on the UI thread and read by the bridge's thread.
    @Volatile
    var mPageUrl: String? = null
    var mTitle: String? = null
    /**
     * When non-empty it is sent as the Referer header on the first load and on every navigation
     * the client takes over; the bridge's loadUrl does not send it.
     */
    var mReferer: String? = null

    /**
     * Null until the page first opens a chooser; each onShowFileChooser call replaces it with a
     * new instance.
     */
    private var mH5ChooserFileManager: H5ChooserFileManager? = null
    var mRefreshFlag: String? = null

    var mResumed = false

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Returns true when the URL was dealt with outside the web view, so the caller must not load
     * it; null, empty or any other scheme gives false. Matching is by case-sensitive prefix, so
     * "tel:123" dials but "TEL:123" is loaded in the web view. An izuche: link posts the
     * contract-signed event and then closes this screen.
     */
    private fun handleSpecialUrl(url: String?): Boolean {
        if (url != null && url.isNotEmpty()) {
            when {
                url.startsWith("tel:") -> {
                    SystemAppInvoker.openDialUIByTelUri(this, url)
                    return true
                }
                url.startsWith("market:") -> {
                    SystemAppInvoker.openMarketAppDetailByUri(this, url)
                    return true
                }
                url.startsWith("izuche:") -> {
                    EventBus.getDefault().post(EventSignContractComplete.createEvent())
                    finish()
                    return true
                }
            }
        }
        return false
    }

    override fun finish() {
        super.finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thirdplatform_activity_webview)
        mUrl = intent.getStringExtra(KEY_WEB_URL)
        mTitle = intent.getStringExtra(KEY_WEB_TITLE)
        mReferer = intent.getStringExtra(KEY_WEB_REFERER)
        mRefreshFlag = intent.getStringExtra(KEY_REFRESH_FLAG)
        // Returning here skips all web view setup, so a missing URL never reaches the layout's web
        // view.
        if (mUrl == null) {
            finish()
            return
        }
        // The back icon goes through onBackPressed, so it steps back through web history before
        // leaving the screen.
        top_view_web.setLeftImageClickListener {
            onBackPressed()
        }
        top_view_web.setTitle(mTitle ?: "")
        Logger.i(TAG, "mUrl is :$mUrl")
        web_view.apply {
            //去掉滚动条
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false;
            // Both clients are installed before the first loadUrl below, so the first navigation
            // already reaches them.
            webViewClient = CustomWebViewClient()
            webChromeClient = CustomWebChromeClient()
            val webSettings = settings
            // Together with clearCache further down, this makes every load go to the network
            // rather than to stored copies.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE;
            // 支持JavaScript
            webSettings.javaScriptEnabled = true;

            // mixedContentMode exists only from Lollipop; compatibility mode lets an HTTPS page
            // load some HTTP subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            //开启文件访问授权，仅用于调试 // 设置是否允许WebView使用File协议
            webSettings.allowFileAccess = DEBUG
            //不允许file协议加载的内容再读取其他file内容。
            webSettings.allowFileAccessFromFileURLs = false
            //不允许file协议加载的JS操作其他域下的资源内容
            webSettings.allowUniversalAccessFromFileURLs = false
            //允许调试
            if (DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            //禁止手势缩放
            webSettings.setSupportZoom(false)
            //禁用缩放按钮
            webSettings.builtInZoomControls = false
            //the viewport meta tag
            webSettings.useWideViewPort = true
            //正常的布局
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            //不缩放字体
            webSettings.textZoom = 100
            //禁用离线缓存
            webSettings.setAppCacheEnabled(false)
            //加载自适应大小
            webSettings.loadWithOverviewMode = true
            //HTML5的本地缓存功能
            webSettings.domStorageEnabled = true
            //支持javascript打开新窗口
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            //使用定位
            webSettings.setGeolocationEnabled(true)
            //禁用页面保存数据
            webSettings.savePassword = false
            webSettings.allowContentAccess = true
            webSettings.allowFileAccess = true

            //添加javascript
            web_view.addJavascriptInterface(AndroidInterface(), JS_INTERFACE_NAME)
            // 防漏洞方法
            web_view.removeJavascriptInterface("searchBoxJavaBridge_")
            // Removing a name that is not registered has no effect, so these three calls are
            // harmless when the names are absent.
            web_view.removeJavascriptInterface("accessibility")
            web_view.removeJavascriptInterface("accessibilityTraversal")
            // The bar comes from the layout and may be absent, hence the nullable handling; its
            // max equals PROGRESS_MAX so reported progress can be assigned directly.
            val progressBar: ProgressBar? = pb_web
            progressBar?.max = PROGRESS_MAX
            // Passing true also deletes disk-cached files, and this runs before the first load.
            web_view?.clearCache(true)
        }
        // mUrl is non-null here, so only an empty string skips loading, which leaves a blank page
        // under the title.
        if (mUrl != null && mUrl?.isNotEmpty() == true) {
            if (mReferer?.isNotEmpty() == true) {
                // The let always yields a map because of the check just above; the header applies
                // to this one request only.
                val extraHeaders = mReferer?.let { mutableMapOf("Referer" to it) }
                web_view.loadUrl(mUrl, extraHeaders)
            } else {
                web_view.loadUrl(mUrl)
            }
        }
    }

    override fun onPause() {
        mResumed = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hardware back and the top bar icon both walk web history first and close the activity only
     * when there is none left.
     */
    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else
            super.onBackPressed()
    }

    /**
     * Every result, whatever its request code, goes to the current picker when one exists, before
     * the base class sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mH5ChooserFileManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (DEBUG) {
                Logger.i(TAG, "WebViewActivity#shouldOverrideUrlLoading#url:$url")
            }
            val isSpecialUrl = handleSpecialUrl(url)
            if (!isSpecialUrl) {
                if (mReferer?.isNotEmpty() == true) {
                    val extraHeaders = mReferer?.let { mutableMapOf("Referer" to it) }
                    view?.loadUrl(url, extraHeaders)
                } else {
                    view?.loadUrl(url)
                }
            }
            return true
        }

        /**
         * Same flow as the String overload, taking the URL from the request object instead.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (DEBUG) {
                Logger.i(TAG, "WebViewActivity#shouldOverrideUrlLoading,url:" + request?.url)
            }
            val url = request?.url?.toString()
            val isSpecialUrl = handleSpecialUrl(url)
            if (!isSpecialUrl) {
                if (mReferer?.isNotEmpty() == true) {
                    val extraHeaders = mReferer?.let { mutableMapOf("Referer" to it) }
                    view?.loadUrl(url, extraHeaders)
                } else {
                    view?.loadUrl(url)
                }
            }
            return true
        }

        /**
         * Only logs in debug builds.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (DEBUG) {
                Logger.i(TAG, "WebViewActivity#onPageFinished#url:$url")
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Updated at every page start, including pages reached by links, so getToken checks
            // the page currently loading rather than the first one.
            mPageUrl = url
            if (DEBUG) {
                Logger.i(TAG, "WebViewActivity#onPageStarted#url:$url")
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (DEBUG) {
                Logger.i(TAG, "WebViewActivity#onReceivedError#error:$error")
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any certificate error cancels the load without asking the user, so such pages fail
            // instead of showing.
            handler?.cancel()
        }
    }

    inner class CustomWebChromeClient : WebChromeClient() {
        /**
         * The dialog shows the requesting origin; the third argument false means the answer is not
         * remembered, so the next request asks again. It cannot be dismissed without a button, so
         * the callback is always answered.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            AlertDialog.Builder(this@WebViewActivity)
                .setMessage("$origin")
                .setPositiveButton(android.R.string.ok) { _, _ -> callback?.invoke(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.invoke(origin, false, false) }
                .setCancelable(false)
                .show()
        }

        /**
         * Progress 40 shows the bar if hidden, while 100 hides it; the next navigation reports
         * lower values and shows it again. The isUIExists guard skips updates once the screen is
         * going away.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val progressBar: ProgressBar? = pb_web
            if (progressBar != null && isUIExists()) {
                progressBar.progress = newProgress
                if (progressBar.progress == PROGRESS_MAX) {
                    progressBar.visibility = View.GONE
                } else {
                    if (progressBar.visibility != View.VISIBLE) {
                        progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * The page title is not applied, so the top bar keeps the title from the intent.
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        /**
         * Returning true tells the web view this code owns filePathCallback; the chosen files come
         * back through onActivityResult to the manager created here.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            mH5ChooserFileManager = H5ChooserFileManager(
                this@WebViewActivity, webView, filePathCallback, fileChooserParams
            )
            mH5ChooserFileManager!!.onShowFileChooser()
            return true
        }
    }

    @Keep
    inner class AndroidInterface {

        @JavascriptInterface
        fun loadUrl(url: String?) {
            // Only strings beginning with "http" are accepted, which covers https too; the load is
            // sent without the Referer header.
            if (url != null && url.isNotEmpty() && url.startsWith("http")) {
                mHandler.post {
                    if (!isUIExists()) {
                        return@post
                    }
                    Logger.i(TAG, "#########loadUrl::$url")
                    web_view?.loadUrl(url)
                }
            }
        }

        @JavascriptInterface
        fun back() {
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }
                Logger.i(TAG, "#########back")
                if (web_view?.canGoBack() == true) {
                    web_view?.goBack()
                }
            }
        }

        @JavascriptInterface
        fun close() {
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }
                Logger.i(TAG, "#########close")
                finish()
            }
        }

        @JavascriptInterface
        fun tokenInvalid() {
            // Clears saved user data and broadcasts the token-invalid event before sending the app
            // home with the login action, then closes this screen.
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }
                App.clearAllUserSavedInfo()
                EventBus.getDefault().post(
                    EventLoginStateChange.createEvent(EventLoginStateChange.TYPE_TOKEN_INVALID)
                )
                App.backToHome(App.HOME_ACTION_LOGIN)
                finishActivity()
            }
        }

        @JavascriptInterface
        fun getToken(): String {
            // Only a page on the host of the routed URL gets the session token, not a page a link led to.
            if (Uri.parse(mPageUrl ?: "").host != Uri.parse(mUrl ?: "").host) return ""
            // Runs directly on the bridge thread; a null token reaches the page as an empty
            // string.
            return UserManager.getInstance().getToken() ?: ""
        }

        @JavascriptInterface
        fun getOSType(): String {
            return "Android"
        }

        /**
         * Answered on the bridge thread without posting, since it reads no view state.
         */
        @JavascriptInterface
        fun getAppVersionCode(): Int {
            return PackageUtils.getVersionCode(App.context)
        }

        @JavascriptInterface
        fun clearHistory() {
            // The log line is written before posting, even if the screen is already gone.
            Logger.i(TAG, "#########clearHistory")
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }
                web_view?.clearHistory()
            }
        }

        @JavascriptInterface
        fun clearCache() {
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }
                // Clears cached files as well as memory, matching the setup in onCreate.
                web_view?.clearCache(true)
            }
        }

        @JavascriptInterface
        fun getSelectedFileInfo(): String? {
            // Read directly on the bridge thread; null before any chooser has opened.
            val file: File? = mH5ChooserFileManager?.getSelectedFile()
            Logger.i(TAG, "getSelectedFileInfo::${file?.absolutePath}")
            if (file != null && file.exists()) {
                val map = hashMapOf<String, Any>()
                map["name"] = file.absolutePath
                // For a chosen 2048-byte file at /x/y.jpg the page gets
                // {"name":"/x/y.jpg","size":2048}; the key order can vary because a HashMap is
                // used.
                map["size"] = file.length()
                return Gson().toJson(map)
            } else {
                // A missing file or no selection reaches script as null.
                return null
            }
        }

        @JavascriptInterface
        fun refreshPreviousPage() {
            // Posts only when the screen was opened with a refresh flag, and does so without
            // moving to the UI thread.
            mRefreshFlag?.let {
                EventBus.getDefault().post(EventRefreshWithFlag.create(it))
            }
        }

        @JavascriptInterface
        fun previewImage(imageUrl: String?) {
            mHandler.post {
                if (!isUIExists()) {
                    return@post
                }

                // Null or empty URLs show a toast instead of opening the viewer.
                if (imageUrl.isNullOrEmpty()) {
                    ToastUtils.toastShort(R.string.thirdplatform_image_url_exception)
                    return@post
                }

                // Opens the image viewer route, passing the URL under key_image_url.
                ARouter.getInstance().build("/order/image/single/browser")
                        .withString("key_image_url", imageUrl)
                        .navigation()
            }
        }

        @JavascriptInterface
        fun previewFile(fileUrl: String?) {
        }

        @JavascriptInterface
        fun logNative(log: String?) {
            // Page text goes to the app log under a fixed tag whatever the DEBUG setting.
            Logger.i("WebViewActivity", log)
        }
    }
}

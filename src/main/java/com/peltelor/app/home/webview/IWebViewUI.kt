/*
 * Callback through which WebViewPresenter delivers one banner's detail, possibly null.
 */
package com.peltelor.app.home.webview

import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.architecture.mvp.IUI

interface IWebViewUI : IUI {

    fun getBannerDetail(data: HomeBannerBean?)

}

/*
 * View contract that receives a notice detail, possibly null, from the presenter.
 */
package com.peltelor.app.main.webview

import com.peltelor.app.main.bean.MessageDetailBean
import com.peltelor.architecture.mvp.IUI

interface IWebViewUI : IUI {
    fun getNoticeDetail(data: MessageDetailBean?)
}

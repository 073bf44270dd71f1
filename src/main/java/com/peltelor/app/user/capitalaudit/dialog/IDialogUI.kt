/*
 * Results that DialogPresenter passes to its view; both lists arrive nullable, exactly as the HTTP
 * callback received them.
 */
package com.peltelor.app.user.capitalaudit.dialog

import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.mvp.IUI
import com.peltelor.core.bean.ChooseSpecListBean

interface IDialogUI : IUI {
    fun catListSuccess(data: ArrayList<ChooseSpecListBean>?)
    fun farmChooseSuccess(data: ArrayList<CapitalDetailItemBean>?)
}

/*
 * Callbacks a view implements to receive a spec list, which may be null, and a submit result.
 */
package com.peltelor.app.user.machineryaudit.apply

import com.peltelor.architecture.mvp.IUI
import com.peltelor.core.bean.ChooseSpecListBean

interface IMachineryApplyUI : IUI{
    fun catListSuccess(data: ArrayList<ChooseSpecListBean>?)
    fun submitSuccess()
}

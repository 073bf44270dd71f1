/*
 * Callbacks that AddDemandPresenter makes on its view. The Int arguments are fixed codes chosen by
 * the presenter, not server values.
 */
package com.peltelor.app.demand.add

import com.peltelor.architecture.mvp.IUI
import com.peltelor.core.bean.ChooseSpecListBean
import java.util.ArrayList

interface IAddDemandUI : IUI {

    fun getCatList(catList: ArrayList<ChooseSpecListBean>?)

    fun getNeed()

    fun getCaptchaSuccess(code: Int);

    fun getCaptchaError(code: Int)


    fun publishCaptchaSuccess(code: Int);

    fun publishCaptchaError(code: Int)

}

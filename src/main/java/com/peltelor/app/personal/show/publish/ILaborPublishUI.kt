/*
 * Callbacks the labor publish presenter uses to hand categories, captcha failure, captcha dialog
 * closing and publish success to the screen.
 */
package com.peltelor.app.personal.show.publish

import com.peltelor.app.personal.show.LaborCatListBean
import com.peltelor.architecture.mvp.IUI

interface ILaborPublishUI : IUI {
    fun getCatList(data: ArrayList<LaborCatListBean>?)

    fun captchaError()

    fun dismissCaptchaDialog()

    fun publishSuccess()
}

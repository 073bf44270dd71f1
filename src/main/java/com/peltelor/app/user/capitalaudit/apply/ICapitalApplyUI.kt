/*
 * Callbacks a screen implements to receive CapitalApplyPresenter results.
 */
package com.peltelor.app.user.capitalaudit.apply

import com.peltelor.architecture.mvp.IUI
import com.peltelor.thirdplatform.image.FileUploadSuccess

interface ICapitalApplyUI : IUI {

    fun submitSuccess()

    fun uploadCardSuccess(data: FileUploadSuccess, isBack: Boolean)
}

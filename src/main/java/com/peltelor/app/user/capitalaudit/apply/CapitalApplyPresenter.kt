/*
 * Submits a capital application and uploads card images on behalf of a screen implementing
 * ICapitalApplyUI. submitMachine copies every field of a CapitalSubmitBean into
 * UserService.submitCapital. uploadCard wraps a local file as a multipart part and posts it
 * through UploadService. Both methods cache their call before enqueueing it. Their callbacks
 * report back through the nullable ui reference and usually hide the loading dialog the screen
 * shows beforehand.
 */
package com.peltelor.app.user.capitalaudit.apply

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.CapitalSubmitBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.UploadService
import com.peltelor.thirdplatform.image.FileUploadSuccess
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class CapitalApplyPresenter : BasePresenter<ICapitalApplyUI>() {

    fun submitMachine(bean: CapitalSubmitBean) {
        // Arguments go to submitCapital by position, so their order here must match that method's
        // parameter order or values land under the wrong names.
        val call = ServiceFactory.getApiService(UserService::class.java).submitCapital(bean.farmBusinessAddress, bean.farmBusinessArea, bean
                .farmBusinessAvatar, bean.farmBusinessBelow, bean.farmBusinessCity, bean.farmBusinessFront, bean.farmBusinessName, bean
                .farmBusinessPrincipal, bean.farmBusinessProvince, bean.farmBusinessReason, bean.farmBusinessTel, bean.farmBusinessUrl, bean.lat, bean.lon)
        // Cached before enqueue, as in uploadCard, so the base presenter holds each request this
        // class starts.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ui?.submitSuccess()
                ui?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                // Every failure path toasts the callback's mMsg and then hides the dialog, so only
                // onSuccess reaches submitSuccess.
                ToastUtils.toastShort(mMsg)
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort(mMsg)
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort(mMsg)
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort(mMsg)
                ui?.dismissLoadingDialog()
            }
        })
    }

    /**
     * back plays no part in the request itself; it is passed straight to uploadCardSuccess so the
     * screen can tell which of its uploads a result answers.
     */
    fun uploadCard(file: File, back: Boolean) {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Sent under the form field name images, with the local file's name as the part's
        // filename.
        val part = MultipartBody.Part.createFormData("images", file.name, requestBody)
        val call = ServiceFactory.getUploadService(UploadService::class.java).upload(part)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<FileUploadSuccess>(false, true) {
            override fun onSuccess(data: FileUploadSuccess?) {
                super.onSuccess(data)
                // When the activity's UI is gone, this early return skips every later step,
                // including file.delete.
                if (!activity.isUIExists()) return
                if (data != null) {
                    ui?.uploadCardSuccess(data, back)
                    ui?.dismissLoadingDialog()
                }
                // Deletion happens whether or not data was null, once the UI check has passed.
                file.delete()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (!activity.isUIExists()) return
                ui?.dismissLoadingDialog()
                // Only a non-empty mMsg is toasted, whereas onBodyEmpty and onFailure show a fixed
                // text.
                if (!mMsg.isNullOrEmpty()) ToastUtils.toastShort(mMsg)
                file.delete()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                if (!activity.isUIExists()) return
                file.delete()
                ToastUtils.toastShort("身份证上传失败")
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (!activity.isUIExists()) return
                ui?.dismissLoadingDialog()
                file.delete()
                ToastUtils.toastShort("身份证上传失败")
            }

            override fun onNetworkError() {
                super.onNetworkError()
                // Unlike the callbacks above, this one has no isUIExists check and always deletes
                // the file before toasting.
                file.delete()
                ToastUtils.toastShort("身份证上传失败")
                ui?.dismissLoadingDialog()
            }
        })
    }
}

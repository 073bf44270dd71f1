/*
 * Sends the chosen goods to UserService.submitGoods through Retrofit and routes the asynchronous
 * result back to ICapitalAddUI. The call is registered with addCallToCache before it is enqueued.
 */
package com.peltelor.app.user.capitalaudit.add

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.GoodsSubmitBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import retrofit2.Call
import java.util.ArrayList

class CapitalAddPresenter : BasePresenter<ICapitalAddUI>() {

    /**
     * Every outcome dismisses the loading dialog. Only onSuccess tells the UI to finish; every
     * other path shows mMsg and keeps the screen open.
     */
    fun submitGoods(bean: ArrayList<GoodsSubmitBean>) {
        val callback: Call<BaseResponse<String>> = ServiceFactory.getApiService(UserService::class.java).submitGoods(bean)
        addCallToCache(callback)
        // Each override calls super first, so the base callback handles the response before mMsg
        // is shown.
        callback.enqueue(object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // Each getUI() call is checked separately, so both UI calls are skipped if the
                // screen has been detached.
                getUI()?.submitSuccess()
                getUI()?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort(mMsg)
                getUI()?.dismissLoadingDialog()
            }
        })
    }
}

/*
 * Fetches the category list, and the items of one category, from UserService and hands the results
 * to the attached IDialogUI. Both methods take the same path: they build the call, register it
 * with addCallToCache, then enqueue it with an HttpCallback. Data reaches the UI only when the UI
 * exists and canPerformDialog returns true. Every outcome, success or any of the four failure
 * callbacks, dismisses the loading dialog.
 */
package com.peltelor.app.user.capitalaudit.dialog

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

class DialogPresenter : BasePresenter<IDialogUI>() {
    /**
     * 获取分类
     */
    fun getCatList(type: Int) {
        val api =
            ServiceFactory.getApiService(UserService::class.java).getCatList(type)
        addCallToCache(api)
        api.enqueue(object :
            HttpCallback<java.util.ArrayList<ChooseSpecListBean>>(false, true) {
            override fun onSuccess(data: java.util.ArrayList<ChooseSpecListBean>?) {
                super.onSuccess(data)
                // Checks the UI before delivering data, so a response that arrives when the dialog
                // can no longer take content is dropped, but the loading dialog below is still
                // dismissed.
                if (ui != null && ui!!.canPerformDialog()) {
                    ui?.catListSuccess(data)
                }
                ui?.dismissLoadingDialog()
            }

            // Each failure path calls super first and then only clears the loading indicator; no
            // UI callback receives data.
            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui?.dismissLoadingDialog()
            }
        })
    }

    /**
     * 农资选择
     */
    fun getFarmChoose(catId: Int) {
        // Takes the id of the picked ChooseSpecListBean; the result replaces the adapter's list
        // through farmChooseSuccess.
        val api = ServiceFactory.getApiService(UserService::class.java).getFarmChoose(catId)
        addCallToCache(api)
        api.enqueue(object : HttpCallback<ArrayList<CapitalDetailItemBean>>(false, true) {
            override fun onSuccess(data: java.util.ArrayList<CapitalDetailItemBean>?) {
                super.onSuccess(data)
                if (ui != null && ui!!.canPerformDialog()) {
                    ui?.farmChooseSuccess(data)
                }
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui?.dismissLoadingDialog()
            }
        })
    }
}

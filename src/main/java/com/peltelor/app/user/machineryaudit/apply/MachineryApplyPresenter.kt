/*
 * Sends the apply page's two requests, which load the machine categories and submit the
 * application, and reports the outcomes back through IMachineryApplyUI. Each call is registered
 * with addCallToCache before it is enqueued. Every callback reaches the page through a
 * null-checked getUI(), and each callback runs the base HttpCallback handler before its own steps.
 */
package com.peltelor.app.user.machineryaudit.apply

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.MachineListInfoBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory

/**
 * @see MachineryApplyActivity
 */
class MachineryApplyPresenter : BasePresenter<IMachineryApplyUI>() {


    /**
     * Every outcome dismisses the loading dialog that the page showed before calling this. On
     * success, the list (possibly null) goes to catListSuccess before the dismissal, so the wheel
     * is already shown when loading clears. The failure overrides here only dismiss the dialog and
     * show no message of their own.
     */
    fun getCatList(type:Int){
        val call = ServiceFactory.getApiService(UserService::class.java).getCatList(type)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<ArrayList<ChooseSpecListBean>>(
            showNetworkErrorToast = false
        ) {
            override fun onSuccess(data: ArrayList<ChooseSpecListBean>?) {
                super.onSuccess(data)
                getUI()?.catListSuccess(data)
                getUI()?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                getUI()?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                getUI()?.dismissLoadingDialog()
            }
        })
    }

    /**
     * Only a success reaches submitSuccess, which closes the page. Every failure path shows
     * mMsg itself, because the automatic toast is turned off.
     */
    fun submitMachine(bean:MachineListInfoBean){
        val call = ServiceFactory.getApiService(UserService::class.java).submitMachine(bean)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(
            showNetworkErrorToast = false
        ) {
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                // This path makes no dismissLoadingDialog call; submitSuccess closes the page
                // instead.
                getUI()?.submitSuccess()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort(mMsg)
                // Clearing loading leaves the form open and filled, so the same submitData can be
                // submitted again.
                getUI()?.dismissLoadingDialog()
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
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

/*
 * Sends the add-demand requests through MachineryService: the category list, publishing a demand,
 * requesting a phone verification code and submitting that code. Each method gets its call from
 * ServiceFactory, passes it to addCallToCache and then enqueues an HttpCallback. Each override
 * runs the base handling first and only then reaches the view, through the nullable ui. getCatList
 * and publishNeed dismiss the loading dialog on failure, while the two captcha methods never call
 * dismissLoadingDialog.
 */
package com.peltelor.app.demand.add

import com.peltelor.app.demand.MachineryService
import com.peltelor.app.demand.bean.DeviceListBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import java.util.ArrayList

class AddDemandPresenter : BasePresenter<IAddDemandUI>() {

    /**
     * Success hands the list, which may be null, to the view. Every outcome, success or failure,
     * ends by dismissing the loading dialog. type goes unchanged to MachineryService.getCatList.
     */
    fun getCatList(type: Int) {
        val catList = ServiceFactory.getApiService(MachineryService::class.java).getCatList(type)
        // The call is passed to addCallToCache before it is enqueued; each method here keeps that
        // order.
        addCallToCache(catList)
        catList.enqueue(object : HttpCallback<ArrayList<ChooseSpecListBean>?>(false, true) {
                    override fun onSuccess(data: ArrayList<ChooseSpecListBean>?) {
                        super.onSuccess(data)
                        // The view gets the list while the dialog is still showing, because
                        // dismissal comes after this call.
                        ui?.getCatList(data)
                        ui?.dismissLoadingDialog()
                    }

                    override fun onCodeFailure(code: Int) {
                        super.onCodeFailure(code)
                        ui?.dismissLoadingDialog()
                    }

                    override fun onNetworkError() {
                        super.onNetworkError()
                        ui?.dismissLoadingDialog()
                    }

                    override fun onBodyEmpty() {
                        super.onBodyEmpty()
                        ui?.dismissLoadingDialog()
                    }

                    override fun onFailure(t: Throwable) {
                        super.onFailure(t)
                        ui?.dismissLoadingDialog()
                    }
                })
    }

    /**
     * Only success reaches the view, through getNeed. Every failure path runs the base
     * HttpCallback handling and dismisses the loading dialog.
     */
    fun publishNeed(deviceListBean: DeviceListBean) {
        val call = ServiceFactory.getApiService(MachineryService::class.java).publishNeed(deviceListBean)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String?>(false, true) {

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        // This path has no dismissLoadingDialog, and the returned string is not
                        // passed on.
                        ui?.getNeed()
                    }

                    override fun onCodeFailure(code: Int) {
                        super.onCodeFailure(code)
                        ui?.dismissLoadingDialog()
                    }

                    override fun onNetworkError() {
                        super.onNetworkError()
                        ui?.dismissLoadingDialog()
                    }

                    override fun onBodyEmpty() {
                        super.onBodyEmpty()
                        ui?.dismissLoadingDialog()
                    }

                    override fun onFailure(t: Throwable) {
                        super.onFailure(t)
                        ui?.dismissLoadingDialog()
                    }

                })
    }

    /**
     * Note the argument order: this method takes type first, but the service takes telephone
     * first. Success sends the fixed code 5 and a code failure sends 6. Empty-body, network and
     * other failures run only the base handling, so the view gets no callback for them.
     */
    fun getCaptcha(type: Int, telephone: String) {
        val captcha = ServiceFactory.getApiService(MachineryService::class.java).getCaptcha(telephone, type)
        addCallToCache(captcha)
        captcha.enqueue(object : HttpCallback<String?>(false, true) {

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                //获取手机验证码成功
                ui?.getCaptchaSuccess(5)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                //获取手机验证码失败
                ui?.getCaptchaError(6)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }


        })
    }

    /**
     * Submits the typed code for telephone. Success sends the fixed code 1 to
     * publishCaptchaSuccess, and a code failure sends 0 to publishCaptchaError. The response
     * string is discarded, and other failures reach only the base handling.
     */
    fun publishCaptcha(telephone: String, captcha: String) {
        val captchacall = ServiceFactory.getApiService(MachineryService::class.java).publishCaptcha(telephone, captcha)
        addCallToCache(captchacall)
        captchacall.enqueue(object : HttpCallback<String?>(false, true) {

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                //发布手机验证码成功
                ui?.publishCaptchaSuccess(1)
            }

            override fun onBodyEmpty() {
                super.onBodyEmpty()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                //发布手机验证码失败
                ui?.publishCaptchaError(0)
            }

            override fun onNetworkError() {
                super.onNetworkError()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
            }

        })
    }
}

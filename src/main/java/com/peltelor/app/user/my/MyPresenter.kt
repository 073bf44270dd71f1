/*
 * Fetches the current user's profile from UserService and replaces the locally saved user with it.
 * Any loading dialog is dismissed on both success and failure, and a short toast is shown on
 * failure.
 */
package com.peltelor.app.user.my

import com.peltelor.app.user.UserService
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallbackAdapter
import com.peltelor.customer.api.factory.ServiceFactory

class MyPresenter : BasePresenter<IMyUI>() {

    fun requestUserInfo(){
        val call = ServiceFactory.getApiService(UserService::class.java).userInfo
        // The call is handed to the presenter base before it is enqueued.
        addCallToCache(call)
        call.enqueue(object : HttpCallbackAdapter<User?>(true,true) {
            override fun onRequestFailed(
                code: Int?,
                t: Throwable?,
                isNetworkError: Boolean
            ) {
                // Once the UI is destroyed, both callbacks return without touching it.
                if (isUIDestroyed){
                    return
                }
                ui?.dismissLoadingDialog()
                ToastUtils.toastShort("更新个人信息失败")
            }

            override fun onRequestSuccess(data: User?) {
                if (isUIDestroyed){
                    return
                }
                // A null body leaves the saved user unchanged, but the dialog is still dismissed.
                if (data!=null) {
                    // The token is read from the current user before the saved info is cleared, so
                    // it carries over onto the saved replacement.
                    data.token = UserManager.getInstance().user.token
                    App.clearAllUserSavedInfo()
                    UserManager.getInstance().saveUser(data)
                }
                ui?.dismissLoadingDialog()
            }
        })
    }

}

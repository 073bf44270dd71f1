/*
 * Contract the login presenter uses to read the trimmed inputs and to report request outcomes back
 * to the screen.
 */
package com.peltelor.app.user.login

import com.peltelor.architecture.mvp.IUI

interface ILoginUI : IUI {

    val etPhoneNum: String
    val etVerifyCode: String

    fun returnLoginRequest()
    fun returnVerifyCodeSuccess()
    fun returnVerifyCodeFail()


}

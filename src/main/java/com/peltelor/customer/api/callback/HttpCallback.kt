/*
 * Sorts each Retrofit result into one of several open hooks that subclasses override; by default
 * each hook only logs. Transport failures take one path when the device reports a connection and
 * another, with an optional toast, when it does not. Responses are split four ways: a missing
 * body, a success code, an invalid token, or any other code. Before dispatching, the callback
 * stores the call, the response and the message in public fields, so a hook can read them.
 */
package com.peltelor.customer.api.callback

import com.peltelor.core.App
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.network.NetworkUtils
import com.peltelor.customer.api.HttpConstants
import com.peltelor.customer.api.R
import com.peltelor.customer.api.response.BaseResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * 网络请求Callback
 */
abstract class HttpCallback<T>(
    private val sendTokenInvalidEvent: Boolean = true,
    private val showNetworkErrorToast: Boolean = true,
) :
    Callback<BaseResponse<T>> {

    companion object {
        private const val TAG: String = "HttpCallback"
    }

    /**
     * Both Retrofit entry points set this before any hook runs, so it holds the most recent call.
     */
    var mCall: Call<BaseResponse<T>>? = null

    /**
     * retrofit2.Response
     */
    var mResponse: Response<BaseResponse<T>>? = null

    /**
     * 响应对象里的msg
     */
    var mMsg: String? = null

    /**
     * Connectivity, not the exception type, picks the path. With a connection, the throwable goes
     * to onFailure(t). Without one, it is not passed on, and only onNetworkError runs, after any
     * toast.
     */
    final override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        this.mCall = call
        val appContext = App.context
        if (NetworkUtils.isConnected(appContext)) {//网络可用
            onFailure(t)
        } else {//网络不可用
            if (showNetworkErrorToast) {//需要弹出网络错误Toast
                if (!NetworkUtils.isConnected(appContext)) {
                    ToastUtils.toastShort(R.string.text_no_network)
                } else if (t is ConnectException) {
                    ToastUtils.toastShort(R.string.error_server_retry)
                } else if (t is SocketTimeoutException) {
                    ToastUtils.toastShort(R.string.error_connect_timeout)
                } else if (t is NullPointerException) {
                    ToastUtils.toastShort(R.string.error_default)
                } else if (t is HttpException) {
                    val statusCode: Int = t.code()
                    when (statusCode) {
                        HttpConstants.NO_ACCESS -> ToastUtils.toastShort(R.string.error_server_no_access)
                        HttpConstants.NOT_FOUND -> ToastUtils.toastShort(R.string.error_page_not_found)
                        HttpConstants.REQUEST_TIMEOUT -> ToastUtils.toastShort(R.string.error_request_timeout)
                        HttpConstants.SERVER_ERROR -> ToastUtils.toastShort(R.string.error_server_retry)
                        HttpConstants.SERVER_ERROR_FAILURE_502,
                        HttpConstants.SERVER_ERROR_FAILURE_503,
                        HttpConstants.SERVER_ERROR_FAILURE_504 -> ToastUtils.toastShort(R.string.error_server_retry)
                    }
                }
            }
            onNetworkError()
        }
    }

    final override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        this.mCall = call
        this.mResponse = response
        // mMsg is null when the body is null. It is also set for failed codes, so onCodeFailure
        // can read the server message.
        this.mMsg = response.body()?.msg
        val body: BaseResponse<T>? = response.body()
        if (body == null) {
            onBodyEmpty()
        } else {
            val responseData: T? = body.data
            val code: Int = body.code
            // isRequestSuccess is checked before the token test, so a body that counts as
            // successful never triggers logout handling.
            if (body.isRequestSuccess()) {
                onSuccess(responseData)
            } else {
                // With sendTokenInvalidEvent off, an invalid-token body falls through to
                // onCodeFailure with its code instead.
                if (body.isTokenInvalid() && sendTokenInvalidEvent) {
                    App.clearAllUserSavedInfo()
                    EventBus.getDefault().post(
                        EventLoginStateChange.createEvent(EventLoginStateChange.TYPE_TOKEN_INVALID)
                    )
                    // Saved user info is cleared and TYPE_TOKEN_INVALID posted before this call,
                    // so the override already sees the logged-out state. backToHome with
                    // HOME_ACTION_LOGIN runs last.
                    onFailure(IllegalStateException("TokenInvalid"))
                    App.backToHome(App.HOME_ACTION_LOGIN)
                } else {
                    onCodeFailure(code)
                }
            }
        }
    }

    /**
     * 接口请求成功
     */
    open fun onSuccess(data: T?) {
        // data may be null even on success, because body.data is passed on unchecked.
        Logger.i(TAG, "HttpCallback#onSuccess")
    }

    /**
     * 响应体为空
     */
    open fun onBodyEmpty() {
        Logger.i(TAG, "HttpCallback#onBodyEmpty")
    }

    /**
     * 接口返回的code表示请求失败。
     */
    open fun onCodeFailure(code: Int) {
        Logger.i(TAG, "HttpCallback#onCodeFailure,code:$code")
    }

    /**
     * 接口请求失败，业务上的失败。
     */
    open fun onFailure(t: Throwable) {
        // This also receives the IllegalStateException raised for an invalid token, not only
        // transport errors.
        Logger.i(TAG, "HttpCallback#onFailure,t:$t")

    }

    /**
     * 网络错误。
     */
    open fun onNetworkError() {
        Logger.i(TAG, "HttpCallback#onNetworkError")
    }

}

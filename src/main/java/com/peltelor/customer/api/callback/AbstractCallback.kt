/*
 * Adapts a Retrofit Callback for BaseResponse payloads. Both Retrofit entry points are final: each
 * first forwards to an abstract hook and then adds shared handling. On failure, a no-network toast
 * may be shown. A response whose body reports an invalid token clears the stored user and posts a
 * login-state event. The constructor flags switch these side effects off for each request.
 */
package com.peltelor.customer.api.callback

import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.event.EventLoginStateChange
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.network.NetworkUtils
import com.peltelor.customer.api.R
import com.peltelor.customer.api.response.BaseResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 抽象接口请求回调，默认对“用户挤出，重新登录”特殊处理。
 * 根据[sendTokenInvalidEvent]决定是否发送“Token失效”事件。
 */
abstract class AbstractCallback<T> constructor(
    private val sendTokenInvalidEvent: Boolean = true,
    private val showNetworkErrorToast: Boolean = true,
    private val jumpLoginIfTokenInvalid: Boolean = false
) : Callback<BaseResponse<T>> {

    companion object {
        private const val TAG: String = "HttpCallback"
    }

    /**
     * The subclass hook runs first, so it sees the failure before any toast is shown.
     */
    final override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        onRequestFailure(call, t)
        if (!NetworkUtils.isConnected(App.context) && showNetworkErrorToast) {//网络异常
            ToastUtils.toastShort(R.string.text_no_network)
        }
    }

    /**
     * onRequestSuccess is called for every response, including HTTP error statuses and
     * token-invalid bodies, and before the user is cleared.
     */
    final override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        onRequestSuccess(call, response)
        val body: BaseResponse<T>? = response.body()
        // A null body compares as not true, so it never clears the user. TYPE_TOKEN_INVALID is
        // posted only when sendTokenInvalidEvent is set.
        if (body?.isTokenInvalid() == true && sendTokenInvalidEvent) {//Token失效
            UserManager.getInstance().clearUser()
            EventBus.getDefault().post(
                EventLoginStateChange.createEvent(EventLoginStateChange.TYPE_TOKEN_INVALID)
            )
        }
    }

    /**
     * 外界请求失败时的回调
     */
    abstract fun onRequestFailure(call: Call<BaseResponse<T>>, t: Throwable)

    /**
     * 外界请求结束时的回调
     */
    abstract fun onRequestSuccess(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>)

}

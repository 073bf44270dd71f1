/*
 * Collapses the HttpCallback hooks into one success callback and one failure callback. The
 * overrides are final: each keeps the base logging and then forwards.
 */
package com.peltelor.customer.api.callback

/**
 * [HttpCallback]的默认实现，给出一个简化的接口。
 */
abstract class HttpCallbackAdapter<T>
constructor(
    sendTokenInvalidEvent: Boolean = true,
    showNetworkErrorToast: Boolean = true
) : HttpCallback<T>(sendTokenInvalidEvent, showNetworkErrorToast) {

    final override fun onSuccess(data: T?) {
        super.onSuccess(data)
        onRequestSuccess(data)
    }

    final override fun onBodyEmpty() {
        super.onBodyEmpty()
        // The arguments tell the failures apart: a code for a failed code, a throwable from
        // onFailure (including the invalid-token exception), isNetworkError true when offline, and
        // nulls with false for an empty body.
        onRequestFailed(null, null, false)
    }

    final override fun onCodeFailure(code: Int) {
        super.onCodeFailure(code)
        onRequestFailed(code, null, false)
    }

    final override fun onFailure(t: Throwable) {
        super.onFailure(t)
        onRequestFailed(null, t, false)
    }

    final override fun onNetworkError() {
        super.onNetworkError()
        onRequestFailed(null, null, true)
    }

    abstract fun onRequestSuccess(data: T?)

    /**
     * 请求失败时的回调。
     */
    abstract fun onRequestFailed(code: Int?, t: Throwable?, isNetworkError: Boolean)

}

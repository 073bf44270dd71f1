/*
 * @Keep on both classes keeps their names and fields from being shrunk or renamed. An absent
 * result stays null, so check it before isPass.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

/**
 * 实人认证接口的原始返回（不在 BaseResponse 内）：code 200 为请求成功，result.status 1 为认证通过
 */
@Keep
class OcrResponse {
    var code: Int = 0
    var msg: String? = null
    var result: Result? = null

    fun isRequestSuccess(): Boolean = code == 200

    @Keep
    class Result {
        var status: Int = 0

        val isPass: Boolean
            get() = status == 1
    }
}

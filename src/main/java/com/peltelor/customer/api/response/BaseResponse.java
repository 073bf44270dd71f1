/*
 * Generic response envelope holding a status code, message, timestamp and typed data payload, with
 * checks that classify the code.
 */
package com.peltelor.customer.api.response;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<DataType> {

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_TOKEN_INVALID = -401;

    public int code;
    public String msg;
    public long timeStamp;
    public DataType data;

    public boolean isRequestSuccess() {
        return CODE_SUCCESS == code;
    }

    public boolean isTokenInvalid() {
        return CODE_TOKEN_INVALID == code;
    }

    /**
     * Static form checks a bare code without needing a response instance.
     */
    public static boolean isTokenInvalid(int code) {
        return code == CODE_TOKEN_INVALID;
    }

}

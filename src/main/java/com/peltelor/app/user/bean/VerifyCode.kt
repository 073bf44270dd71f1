/*
 * Holds one verifyPic string, which defaults to empty until assigned.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

@Keep
class VerifyCode {
    var verifyPic: String = ""
}

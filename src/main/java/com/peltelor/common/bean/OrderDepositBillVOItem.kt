/*
 * One deposit record with key, value and number text, plus a non-null type code that starts empty
 * and uses the companion codes.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OrderDepositBillVOItem : Serializable {
    companion object {
        /**
         * Joins two codes with a comma, so as a whole string it never equals POS_PAY.
         */
        const val POS_PRE_AUTHORIZATION_AND_PAY = "YSQ,ZF"
        const val POS_PAY = "ZF"
        const val REFUND = "TK"
    }
    
    var depositBillVOKey: String? = null
    var depositBillVOValue: String? = null
    var depositBillVONo: String? = null

    /**
     * 支付:ZF
     * 预授权并支付:YSQ,ZF
     * 退押金:TK
     * */
    var depositBillVOType: String = ""
}

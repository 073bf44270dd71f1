/*
 * Holds one fee line as a numeric type tag, a name and a ready-made amount text, with two checks
 * that compare a tag against the total and reduction constants.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class MaintainFeeItem : Serializable {
    companion object {
        const val TAG_REDUCTION_AMOUNT = 2
        const val TAG_TOTAL_AMOUNT = 1
        const val TAG_COUPON_DEDUCTION_AMOUNT = 3
        const val TAG_ACTUAL_RECEIVABLE_AMOUNT = 4
        const val TAG_FIRM_DISCOUNTS = 5
    }
    //类型 订单金额：1 优惠金额：2 优惠券抵扣金额：3 实收金额：4
    var type = 0
    //费用名称
    var priceName: String? = ""
    //费用金额
    var priceAmountText: String? = ""


    /**
     * 优惠金额
     */
    fun isReductionAmountFeeItem(type: Int): Boolean {
        // Tests the argument, not this item's own type field, so callers pass the tag: an argument
        // of 2 gives true.
        return TAG_REDUCTION_AMOUNT == type
    }

    /**
     * 订单金额
     */
    fun isTotalAmountFeeItem(type: Int): Boolean {
        return TAG_TOTAL_AMOUNT == type
    }
}

/*
 * Describes one settlement fee, its detail lines and a createType whose value the two checks map
 * to an edit permission.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * Settle order item info.
 * */
@Keep
class SettleOrderItem {
    // 费用编号
    var priceCode: String? = ""
    // 费用名称
    var priceName: String? = ""
    var priceDetails: java.util.ArrayList<MaintainFeeItem>? = null
    /**
     * -1 equals neither tag, so both checks return false for it.
     */
    var createType: Int = -1

    companion object {
        /** 金额可修改(只能改小，不可调大)  */
        const val TAG_CAN_EDIT_REDUCE_AMOUNT = 0

        const val TAG_CAN_EDIT_SUM_AMOUNT = 1
    }

    fun canEditReduceAmount(createType: Int): Boolean {
        return createType == TAG_CAN_EDIT_REDUCE_AMOUNT
    }

    fun canEditSumAmount(createType: Int): Boolean {
        return TAG_CAN_EDIT_SUM_AMOUNT == createType
    }
}

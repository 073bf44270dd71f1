/*
 * Carries the same three item lists as CarBackInfo, under its own type.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
data class CarGainInfo(
    val basicInfo: List<BasicInfo>,
    val checkedInfo: List<CheckedInfo>,
    val outwardInfo: List<OutwardInfo>
)

/*
 * Bundles the basic, checked and outward item lists of one car.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
data class CarBackInfo(
    val basicInfo: List<BasicInfo>,
    val checkedInfo: List<CheckedInfo>,
    val outwardInfo: List<OutwardInfo>
)

package com.peltelor.common.bean

import androidx.annotation.Keep

/**
 * The order detail bean.
 */
@Keep
data class OrderDetailInfo(
    val carBackInfo: CarBackInfo,
    val carGainInfo: CarGainInfo,
    val carId: String,
    val carLicense: String,
    val carModelId: String,
    val carModelName: String
)

/*
 * Plain data holder for an entity's detail that implements the shared marker, so it can be passed
 * as Serializable.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

/**
 * 报名主体详情
 */
@Keep
class CapitalDetailBean : BeanBaseCapitalDetail {
    /**
     * Every field starts as an empty string, so no value is ever null.
     */
    var farmBusinessAvatar = ""
    var farmBusinessBelow = ""
    var farmBusinessCity = ""
    var farmBusinessFront = ""
    var farmBusinessMsg = ""
    var farmBusinessName = ""
    var farmBusinessPrincipal = ""
    var farmBusinessProvince = ""
    var farmBusinessReason = ""
    var farmBusinessTel = ""
}

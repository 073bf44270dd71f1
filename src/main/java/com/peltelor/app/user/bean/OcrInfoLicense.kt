/*
 * Holds fields read from a recognised document; every field is nullable and starts as an empty
 * string or zero.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

@Keep
class OcrInfoLicense{
    var endDate: String? = ""
    var startDate: String? = ""
    var issueDate: String? = ""
    var num: String? = ""
    var sex: String? = ""
    var name: String? = ""
    var vehicleType: String? = ""
    var addr: String? = ""
    var logId: Int? = 0
    var archiveNo: String? = ""



    /**
     * The type and side constants both use 1 and 2, so callers must know which pair an int belongs
     * to.
     */
    companion object {
        const val TYPE_ID_CARD = 1
        const val TYPE_LICENSE = 2
        const val LICENSE_SIDE_MAIN = 1
        const val LICENSE_SIDE_SUB = 2
    }
}

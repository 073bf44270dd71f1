/*
 * Carries the type of the selected item as an int; receivers compare it with constants such as
 * TAG_TYPE_LICENSE_VALIDITY (5).
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 编辑营业执照页，选中Item事件
 */
@Keep
class EventLicenseItemClick(val itemType: Int) {

    companion object {
        /* 营业执照有效期 */
        const val TAG_TYPE_LICENSE_VALIDITY = 5

        fun create(type: Int): EventLicenseItemClick {
            return EventLicenseItemClick(type)
        }
    }
}

/*
 * Holds compile-time string constants for an ID, a key and three business IDs, read through the
 * companion object.
 */
package com.peltelor.common

class MainCons {
    companion object {
        const val YD_SECRET_ID = "YOUR_YD_SECRET_ID"
        const val YD_SECRET_KEY = "YOUR_YD_SECRET_KEY"
        const val YD_LIVING_BODY_BUSINESS_ID = "YOUR_YD_LIVING_BODY_BUSINESS_ID"
        const val YD_ORC_BUSINESS_ID = "YOUR_YD_ORC_BUSINESS_ID"
        const val YD_AUDIT_BUSINESS_ID = "YOUR_YD_AUDIT_BUSINESS_ID"
    }
}

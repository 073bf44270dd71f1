/*
 * Holds a status, a rule type, amount and threshold strings, name, term, range and code text,
 * optional instructions and a checked flag.
 */
package com.peltelor.core.bean

import androidx.annotation.Keep

@Keep
class RentReception {
    var status: Int = 0
    var useTime: String = ""
    var amount: String = ""
    var coreducedTotalPricede: String = ""
    var threshold: String = ""
    var ruleType: Int = 0
    var usableRange: String = ""
    var name: String = ""
    var effectiveTerm: String = ""
    var code: String = ""
    /**
     * Stays null until set, while the other fields start empty, zero or false.
     */
    var instructions: ArrayList<String>? = null
    var isChecked: Boolean = false
}

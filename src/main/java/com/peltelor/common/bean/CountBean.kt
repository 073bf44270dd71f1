/*
 * Holds seven integer counters, each staying zero until set.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
class CountBean {
    var repairNumber = 0
    var dynamicNumber = 0
    var warnNumber = 0
    var unreadNumber = 0
    var allotNumber = 0
    var examineNumber = 0
    var clueNumber = 0
}

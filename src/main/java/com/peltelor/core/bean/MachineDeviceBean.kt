/*
 * Holds one machine record: its id, user id, create and update times, category id and name, and
 * the machine's name, count and spec.
 */
package com.peltelor.core.bean

import androidx.annotation.Keep

@Keep
class MachineDeviceBean {
    var id: String = ""
    var appUserId: String = ""
    var createTime: String = ""
    var updateTime: String = ""
    /**
     * Starts at -1, while the count starts at zero.
     */
    var catId: Int = -1
    var catName: String = ""
    var machineName: String = ""
    var machineCounts: Int = 0
    var machineSpec: String = ""
}

/*
 * Holds a machine's category id, name, count and spec, with the category id starting at -1.
 */
package com.peltelor.core.bean

import androidx.annotation.Keep

@Keep
class  MachineDeviceBaseBean {
    var catId: Int = -1
    var machineName: String = ""
    var machineCounts: Int = 0
    var machineSpec: String = ""
}

/*
 * Groups an owner's phone and name with a mutable device list.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep
import com.peltelor.core.bean.MachineDeviceBaseBean

@Keep
class MachineListInfoBean {
    var farmMachineTel: String = ""
    var machineOwnerName: String = ""
    /**
     * Starts as an empty list rather than null.
     */
    var deviceList: ArrayList<MachineDeviceBaseBean> = arrayListOf()
}

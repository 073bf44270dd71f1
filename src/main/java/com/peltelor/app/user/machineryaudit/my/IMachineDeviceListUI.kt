/*
 * Presenter-to-screen callbacks for a machinery recycler list: a completed add, a loaded category
 * list that may be null, and a completed delete.
 */
package com.peltelor.app.user.machineryaudit.my

import com.peltelor.architecture.recycler.IRecyclerUI
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.core.bean.MachineDeviceBean

interface IMachineDeviceListUI : IRecyclerUI<MachineDeviceBean> {
    fun addSuccess(data: MachineDeviceBaseBean)
    fun catListSuccess(data: ArrayList<ChooseSpecListBean>?)
    fun deleteSuccess(data: MachineDeviceBean)
}

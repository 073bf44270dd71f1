package com.peltelor.app.user.employment.detail

import com.peltelor.app.user.employment.detail.list.EmploymentListBean
import com.peltelor.architecture.mvp.IUI

interface IEmploymentDetailUI : IUI {
    fun getEmploymentList(data: ArrayList<EmploymentListBean>?)

    fun getLaborDetail(data: EmploymentDetailBean?)

    /**
     * Removes the row of the worker with this server id after the server accepted the kick.
     */
    fun kickEmployment(id: Int)
}

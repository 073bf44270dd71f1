/*
 * Callbacks through which the presenter hands loaded labor details and sign-up results to the
 * screen.
 */
package com.peltelor.app.personal.show.detail

import com.peltelor.architecture.mvp.IUI

interface ILaborDetailUI : IUI {

    /**
     * 获取用工信息详情
     */
    fun getLaborDetail(data: LaborDetailBean?)

    /**
     * 更新状态
     */
    fun updateStatus()
}

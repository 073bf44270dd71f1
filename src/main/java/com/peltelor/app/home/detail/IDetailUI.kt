/*
 * UI contract that is handed a DetailBean, possibly null, to show.
 */
package com.peltelor.app.home.detail

import com.peltelor.architecture.mvp.IUI

interface IDetailUI : IUI {
    /**
     * 返回 详情数据
     */
    fun returnDetailData(data: DetailBean?)
}

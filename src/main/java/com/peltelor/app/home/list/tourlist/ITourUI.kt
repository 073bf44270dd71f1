/*
 * Declares the list screen contract for village tour items, adding a type string lookup.
 */
package com.peltelor.app.home.list.tourlist

import com.peltelor.app.home.bean.VillageTourListBean
import com.peltelor.architecture.recycler.IRecyclerUI

/**
 * @desc:文旅列表界面
 */
interface ITourUI : IRecyclerUI<VillageTourListBean> {

    fun getType(): String?
}

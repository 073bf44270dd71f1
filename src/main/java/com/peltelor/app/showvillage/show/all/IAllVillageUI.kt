/*
 * Screen contract for the village list: the presenter replaces or appends rows and sets the
 * totals.
 */
package com.peltelor.app.showvillage.show.all

import com.peltelor.architecture.recycler.IRecyclerUI
import java.util.ArrayList

interface IAllVillageUI : IRecyclerUI<AllVillageBean> {

    fun resetList(list: ArrayList<AllVillageBean.VillageListBean>?)

    fun addList(list: ArrayList<AllVillageBean.VillageListBean>?)

    fun setTopData(villageCounts: Int?, personCounts: Int?)
}

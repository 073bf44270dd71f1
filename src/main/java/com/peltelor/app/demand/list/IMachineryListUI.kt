/*
 * A recycler UI of DemandListBean rows that also supplies the sort type, type string and category
 * id, and receives a category list.
 */
package com.peltelor.app.demand.list

import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.architecture.recycler.IRecyclerUI
import com.peltelor.core.bean.ChooseSpecListBean

interface IMachineryListUI : IRecyclerUI<DemandListBean> {
    fun getSortType(): Int
    fun getType(): String
    fun getCatId(): Int
    fun getCatList(data: ArrayList<ChooseSpecListBean>?)
}

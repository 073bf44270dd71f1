/*
 * Recycler list contract for one notification page, adding the type and village it queries.
 */
package com.peltelor.app.showvillage.show.detail.notify

import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface IVillageNotifyListUI :IRecyclerUI<DynamicBean>{

    fun getType(): String

    fun getVillageId(): String
}

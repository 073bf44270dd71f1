/*
 * Hometown screen callbacks, added to the generic recycler UI: showing village detail and
 * re-checking join status.
 */
package com.peltelor.app.showvillage.show.hometown

import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface IHometownUI : IRecyclerUI<DynamicBean> {
    fun updateDetail(data: VillageDetailBean?)
    fun updateStatus()
}

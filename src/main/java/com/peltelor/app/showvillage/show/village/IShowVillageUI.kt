/*
 * Screen contract for the village feed: list callbacks for DynamicBean items, plus the data for
 * the recommended-village header.
 */
package com.peltelor.app.showvillage.show.village

import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface IShowVillageUI : IRecyclerUI<DynamicBean> {

    fun getRecommendVillage(data: VillageDetailBean?)
}

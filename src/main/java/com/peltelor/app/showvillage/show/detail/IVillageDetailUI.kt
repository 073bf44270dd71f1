/*
 * Contract for the detail screen: supplies the village id and shows the fetched detail.
 */
package com.peltelor.app.showvillage.show.detail

import com.peltelor.architecture.mvp.IUI

interface IVillageDetailUI :IUI{
    fun getVillageId(): String

    fun updateDetail(data :VillageDetailBean?)

}

/*
 * Contract the join-village list screen offers its presenter beyond the recycler basics.
 */
package com.peltelor.app.showvillage.show.join

import com.peltelor.architecture.recycler.IRecyclerUI

interface IJoinVillageUI : IRecyclerUI<JoinVillageBean> {

    fun updateStatus()

    fun getVillageName(): String

}

/*
 * Contract for the search screen: a recycler UI of LaborHallBean rows that also supplies the name
 * and region filters.
 */
package com.peltelor.app.personal.show.search

import com.peltelor.app.personal.show.list.LaborHallBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface ILaborSearchUI : IRecyclerUI<LaborHallBean> {
    fun getGoodsName(): String
    fun getGoodsProvince(): String
    fun getGoodsCity(): String
    fun getGoodsArea(): String
}

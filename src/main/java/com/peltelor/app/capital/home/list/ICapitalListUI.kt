/*
 * Extends the recycler UI contract with the four filter getters that the capital list presenter
 * reads for each page request.
 */
package com.peltelor.app.capital.home.list

import com.peltelor.app.capital.bean.CapitalListBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface ICapitalListUI : IRecyclerUI<CapitalListBean> {
    fun getCatId(): String?
    fun getName(): String?
    fun getLon(): Double?
    fun getLat(): Double?
}

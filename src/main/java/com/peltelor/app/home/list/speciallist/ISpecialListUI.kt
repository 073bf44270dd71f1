/*
 * Declares the special list view contract, adding a callback for the total count.
 */
package com.peltelor.app.home.list.speciallist

import com.peltelor.app.home.bean.SpecialListBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface ISpecialListUI : IRecyclerUI<SpecialListBean> {
    fun getTotalSize(size: Int)
}

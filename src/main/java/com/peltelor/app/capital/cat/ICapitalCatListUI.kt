package com.peltelor.app.capital.cat

import com.peltelor.app.capital.bean.CapitalCatListBean
import com.peltelor.architecture.mvp.IUI

/**
 * View contract through which the presenter delivers the fetched category list, which may be null.
 */
interface ICapitalCatListUI : IUI {
    fun getCatList(data: ArrayList<CapitalCatListBean>?)

}

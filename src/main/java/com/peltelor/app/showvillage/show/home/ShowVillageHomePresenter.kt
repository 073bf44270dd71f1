/*
 * Supplies the fixed tab titles for the home pager, listed in the same order as the pages.
 */
package com.peltelor.app.showvillage.show.home

import com.peltelor.architecture.mvp.BasePresenter

class ShowVillageHomePresenter : BasePresenter<IShowVillageHomeUI>() {

    private val mTabTitle = listOf("亮村","我的村")
    public fun getTabTitle(): List<String> {
        return mTabTitle
    }
}

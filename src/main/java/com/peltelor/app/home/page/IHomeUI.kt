/*
 * Callbacks through which HomePresenter hands each home-screen response to the view, each taking
 * possibly null data.
 */
package com.peltelor.app.home.page

import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.app.home.bean.HomeMenuBean
import com.peltelor.app.home.bean.HomeVillageBean
import com.peltelor.architecture.mvp.IUI

interface IHomeUI : IUI {

    fun returnMenuData(data: ArrayList<HomeMenuBean>?)

    fun returnBannerData(data: ArrayList<HomeBannerBean>?)

    fun returnVillageData(data: HomeVillageBean?)

}

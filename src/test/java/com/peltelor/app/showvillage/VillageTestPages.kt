package com.peltelor.app.showvillage

import androidx.fragment.app.Fragment
import com.peltelor.AppTest
import com.peltelor.app.showvillage.show.home.ShowVillageHomeFragment

/** A sub-page of Main (location granted, as at the splash)'s village tab for a user logged in with this phone, once its view is made. */
inline fun <reified T : Fragment> AppTest.villagePage(phone: String): T {
    login(phone)
    val main = launchMain()
    val tab = main.supportFragmentManager.fragments.first { it is ShowVillageHomeFragment }
    waitFor { tab.childFragmentManager.fragments.any { it is T && it.view != null } }
    return tab.childFragmentManager.fragments.first { it is T } as T
}

package com.peltelor.app.showvillage

import android.Manifest
import androidx.fragment.app.Fragment
import com.peltelor.AppTest
import com.peltelor.app.main.main.MainActivity
import com.peltelor.app.showvillage.show.home.ShowVillageHomeFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A sub-page of Main (location granted, as at the splash)'s village tab for a user logged in with this phone, once its view is made. */
inline fun <reified T : Fragment> AppTest.villagePage(phone: String): T {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    login(phone)
    val main = launch(MainActivity::class.java)
    val tab = main.supportFragmentManager.fragments.first { it is ShowVillageHomeFragment }
    waitFor { tab.childFragmentManager.fragments.any { it is T && it.view != null } }
    return tab.childFragmentManager.fragments.first { it is T } as T
}

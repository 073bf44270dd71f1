package com.peltelor.app.main

import android.content.Context
import com.alibaba.android.arouter.utils.Consts
import com.peltelor.app.main.main.MainActivity
import com.peltelor.common.watcher.MainAliveWatcher
import com.peltelor.core.BaseApplication
import com.peltelor.thirdplatform.baidu.LbsBaiduMapManager

class MainApplication : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        registerRouteTables()
    }

    /**
     * ARouter finds its tables by scanning the dex files (or through its Gradle plugin) unless the class names are
     * in its own cache for this version; the app names its tables there, so ARouter.init loads them from the cache.
     */
    private fun registerRouteTables() {
        val tables = HashSet<String>()
        for (module in ROUTE_MODULES) {
            tables.add("${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$$module")
            tables.add("${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Providers\$\$$module")
        }
        val info = packageManager.getPackageInfo(packageName, 0)
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .apply()
    }

    override fun onCreate() {
        super.onCreate()

        // Inside run, this is MainAliveWatcher. reLaunch is called only after the home watcher and
        // the map manager are set up.
        MainAliveWatcher.run {
            this.initHomeWatcher(application = this@MainApplication, clazz = MainActivity::class.java)
            LbsBaiduMapManager.init(this@MainApplication)
            this.reLaunch() //重新启动
        }

        // Only activities started after this call are counted by the watcher.
        AppForegroundWatcher.initForeBackWatcher(application = this)
    }

    override fun isPreRelease(): Boolean {
        return false
    }

    private fun initLeakCanary() {
    }

    companion object {
        private val ROUTE_MODULES = listOf(
            "arouterapi", "Library_ThirdPlatform", "Module_Capital", "Module_Home", "Module_Main", "Module_Order",
            "Module_Personal_Service", "Module_ShowVillage", "Module_User", "Moudle_Machinery"
        )
    }

}

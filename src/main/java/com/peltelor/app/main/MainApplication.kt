package com.peltelor.app.main

import com.peltelor.app.main.main.MainActivity
import com.peltelor.common.watcher.MainAliveWatcher
import com.peltelor.core.BaseApplication
import com.peltelor.thirdplatform.baidu.LbsBaiduMapManager

class MainApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Inside run, this is MainAliveWatcher. reLaunch is called only after the home watcher and
        // the map manager are set up.
        MainAliveWatcher.run {
            this.initHomeWatcher(application = this@MainApplication, mainLaunchActivityClass = MainActivity::class.java)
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

}

/*
 * Detects when the whole app moves between foreground and background by counting activities that
 * are started but not yet stopped, and posts an EventAppForeground on the default EventBus at each
 * switch. initForeBackWatcher must run once, as MainApplication.onCreate does, before the
 * callbacks can fire; the count and flag are then shared by every activity. Because
 * mIsRunInBackground starts true, the first activity start posts a foreground event.
 */
package com.peltelor.app.main

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.peltelor.app.main.event.EventAppForeground
import com.peltelor.core.log.Logger

import org.greenrobot.eventbus.EventBus

/**
 * APP 前后台切换监控类
 */
object AppForegroundWatcher{


    private const val TAG = "AppForegroundWatcher"
    // App存活计数器
    private var mAppCount = 0
    //当前App是否正在后台运行
    private var mIsRunInBackground = true

    /**
     * 从后台切换到前台
     */
    private fun back2App(activity: Activity?) {
        mIsRunInBackground = false
        Logger.d(TAG,"app is in Foreground")
        EventBus.getDefault().post(EventAppForeground.create(true))
    }
    /**
     * 从前台切换到后台
     */
    private fun leaveApp(activity: Activity?) {
        mIsRunInBackground = true
        Logger.d(TAG,"app is in Background")
        EventBus.getDefault().post(EventAppForeground.create(false))
    }
    /**
     * 初始化App前后台切换监控器
     *
     * @param application 应用Application
     */
    fun initForeBackWatcher( application: Application?) {
        // With a null application no callbacks are registered, so no foreground or background
        // event is posted.
        if (application == null) {
            return
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity?) {
                mAppCount++
                if (mIsRunInBackground) back2App(activity)
            }

            override fun onActivityResumed(activity: Activity?) {}
            override fun onActivityPaused(activity: Activity?) {}
            override fun onActivityStopped(activity: Activity?) {
                // When one activity opens another, Android starts the new one before stopping the
                // old, so the count drops to 0 only when no activity is started.
                mAppCount--
                if (mAppCount == 0) leaveApp(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity?) {}
        })
    }
}

/*
 * Tracks whether one chosen Activity class currently exists by listening to the lifecycle of every
 * activity in the app. initHomeWatcher must be called first with the Application and that class;
 * until then no event changes anything. Creating a matching activity sets both the in-memory flag
 * and a stored boolean to true, and destroying it sets both to false. isMainAlive reads only the
 * stored value, never mIsMainAlive, and reLaunch clears both without waiting for an activity
 * event.
 */
package com.peltelor.common.watcher

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.peltelor.core.log.Logger
import com.peltelor.core.storage.sp.SPManager

object MainAliveWatcher {
    private const val SP_MAIN_LIVE = "sp_main_live"
    private const val KEY_MAIN_LIVE = "key_main_live"
    private const val TAG = "HomeWatcher"
    /**
     * Stays null until initHomeWatcher runs; while it is null, isMainActivity returns false for
     * every activity.
     */
    private var mMainActivityClazz: Class<out Activity>? = null
    /**
     * In-memory mirror of the stored flag, written at the same moments as the stored value.
     */
    internal var mIsMainAlive = false

    private fun getComponentName(activity: Activity?): String? {
        return activity?.componentName?.toShortString()
    }

    private fun isMainActivity(activity: Activity?): Boolean {
        // Compares exact classes, so a subclass of the registered class does not count as the main
        // activity.
        return if (activity != null && mMainActivityClazz != null) {
            activity.javaClass == mMainActivityClazz!!
        } else false
    }

    /**
     * A null application returns before the class is stored, so nothing is watched. A second call
     * registers another callback set, and both sets then use the newly stored class.
     */
    fun initHomeWatcher(application: Application?, clazz: Class<out Activity>?) {
        if (application == null) {
            return
        }
        mMainActivityClazz = clazz
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                if (isMainActivity(activity)) {
                    mIsMainAlive = true
                    // Written on create rather than on start or resume, so the flag stays true
                    // while the activity is only in the background.
                    SPManager.get(SP_MAIN_LIVE).putBoolean(KEY_MAIN_LIVE, true)
                }
                Logger.i(TAG, "onActivityCreated:: ${getComponentName(activity)}")
            }

            override fun onActivityStarted(activity: Activity?) {
                Logger.i(TAG, "onActivityStarted:: ${getComponentName(activity)}")
            }

            override fun onActivityResumed(activity: Activity?) {
                Logger.i(TAG, "onActivityResumed:: ${getComponentName(activity)}")
            }

            override fun onActivityPaused(activity: Activity?) {
                Logger.i(TAG, "onActivityPaused:: ${getComponentName(activity)}")
            }

            override fun onActivityStopped(activity: Activity?) {
                Logger.i(TAG, "onActivityStopped:: ${getComponentName(activity)}")
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                Logger.i(TAG, "onActivitySaveInstanceState:: ${getComponentName(activity)}")
            }

            override fun onActivityDestroyed(activity: Activity?) {
                if (isMainActivity(activity)) {
                    mIsMainAlive = false
                    SPManager.get(SP_MAIN_LIVE).putBoolean(KEY_MAIN_LIVE, false)
                }
                Logger.i(TAG, "onActivityDestroyed:: ${getComponentName(activity)}")
            }

        })
    }

    fun isMainAlive(): Boolean {
        // Returns false when no value has been stored yet.
        return SPManager.get(SP_MAIN_LIVE).getBoolean(KEY_MAIN_LIVE, false)
    }

    fun reLaunch() {
        // Both the flag and the stored value are cleared regardless of lifecycle state; a later
        // destroy of the main activity writes the same false again.
        mIsMainAlive = false
        SPManager.get(SP_MAIN_LIVE).putBoolean(KEY_MAIN_LIVE, false)
    }

}

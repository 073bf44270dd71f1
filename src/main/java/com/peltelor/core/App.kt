/*
 * Process-wide holder for the Application, the debug and pre-release flags, the channel lookup and
 * a few navigation helpers. init must run before any member that reads mContext, since reading a
 * lateinit property before it is set throws. BaseApplication calls init and setIsPreRelease from
 * attachBaseContext.
 */
package com.peltelor.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import androidx.annotation.StringRes

import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.android.walle.WalleChannelReader

/**
 * 保存一些常用的数据，和某些方法
 */

object App {
    /**
     * Application Context
     */
    private lateinit var mContext: Application

    /**
     * 渠道号
     */
    private var mChannel: String? = null
    private var mPreRelease = false
    var isDebug = true
        private set

    /**
     * 获取渠道名称
     *
     * @return
     */
    val channel: String
        get() {
            // Reads the channel that Walle wrote into the installed package, falling back to
            // CHANNEL_DEFAULT when none is found.
            return WalleChannelReader.getChannel(context) ?: CHANNEL_DEFAULT

        }

    val resources: Resources
        get() {

                val changedResources = mContext.resources
                // Applies a Configuration reset by setToDefaults to the shared Resources, so each
                // read resets the app-wide configuration (for example font scale back to 1) before
                // returning that same object.
                val configuration = Configuration()
                configuration.setToDefaults()
                changedResources.updateConfiguration(configuration, changedResources.displayMetrics)
                return changedResources
        }

    val application: Application
        get() = mContext

    val context: Context
        get() = mContext

    /**
     * 是否是预生产环境
     *
     * @return 是否是预生产环境
     */
    fun isPreRelease(): Boolean {
        return mPreRelease
    }

    /**
     * 设置环境
     *
     * @param preRelease 是否是预生产环境
     */
    fun setIsPreRelease(preRelease: Boolean) {
        this.mPreRelease = preRelease
    }

    fun getString(@StringRes id: Int): String {
        return mContext.getString(id)
    }

    /**
     * 基础初始化
     *
     * @param context
     */
    fun init(context: Application, debug: Boolean) {
        this.mContext = context
        this.isDebug = debug
    }

    /**
     * 清空用户的信息
     */
    fun clearAllUserSavedInfo() {

        //清空用户信息
        UserManager.getInstance().clearUser()
    }
    fun backToHome(action: Int = HOME_ACTION_DEFAULT){
        // Opens the route "/main/main" with the action stored under KEY_HOME_ACTION; callers pass
        // one of the HOME_ACTION constants.
        ARouter.getInstance().build("/main/main").withInt(KEY_HOME_ACTION, action).navigation()
    }

    private const val CHANNEL_DEFAULT = "official"
    private const val KEY_CHANNEL = "IZUCHE_CHANNEL"
    const val KEY_HOME_ACTION = "key_home_action"
    const val HOME_ACTION_DEFAULT = 1
    const val HOME_ACTION_EXIT = 2
    const val HOME_ACTION_LOGIN = 3
    const val HOME_ACTION_LOGIN_FROM_LOGOUT = 4

}

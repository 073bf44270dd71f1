/*
 * Base Application that sets up shared libraries in dependency order. attachBaseContext fills App
 * early so later code can read its context and pre-release flag. onCreate then starts
 * AppLifecycleManager, then ARouter (with logging and debug mode when App.isDebug is true), then
 * the refresh widget defaults, and finally BugFixedUtils. Subclasses override isPreRelease to
 * select the pre-release environment.
 */
package com.peltelor.core

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.core.utils.BugFixedUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 最基础的Application类
 */

abstract class BaseApplication: MultiDexApplication() {
    open fun isPreRelease(): Boolean {
        return false
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        App.init(this, false)
        // isPreRelease is a virtual call made before onCreate, so overrides must not depend on
        // state set up in the subclass's onCreate.
        App.setIsPreRelease(isPreRelease())
    }

    override fun onCreate() {
        super.onCreate()
        AppLifecycleManager.getInstance().init(this)
        AppLifecycleManager.getInstance().onCreate(applicationContext)
        if (App.isDebug){
            // ARouter's log and debug switches are set before ARouter.init, which is the order the
            // library needs for them to take effect.
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        initSmartRefreshLayout()
        //系统bug修复
        BugFixedUtils.fixSystemBug()
    }

    /**
     * 初始化刷新控件
     */
    private fun initSmartRefreshLayout() {
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.text_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.text_footer_release)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.text_footer_refreshing)
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.text_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.text_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.text_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.text_footer_nothing)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> ClassicsFooter(context).setDrawableSize(20f) }
    }

}

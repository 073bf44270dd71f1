/*
 * Handles back presses and new intents for MainActivity. onBackPressed gives a press-twice-to-exit
 * rule with a 2-second window; onNewIntent reads the App.KEY_HOME_ACTION extra and, for the exit
 * and login actions, finishes the activity, opening the login route for the two login actions. A
 * companion timestamp, shared by every helper instance, keeps the token-invalid toast to at most
 * one per 3 seconds. onDestroy unregisters from EventBus only if this helper is registered.
 */
package com.peltelor.app.main.main

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.main.R
import com.peltelor.core.App
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

class MainHelper (val activity: MainActivity) {

    /**
     * Starting at 0 makes the first press always exceed the window and show the hint.
     */
    private var mPreviousBackMillis: Long = 0
    /**
     * True once the activity is finishing or destroyed.
     */
    private fun isUIDestroyed():Boolean = activity?.run {
        isFinishing || isDestroyed
    }?:true

    fun onCreate(savedInstanceState: Bundle?) {

    }

    fun onBackPressed(): Boolean{
        val current = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 differs
        // by 1500, returns false and lets back proceed; a press at 12500 would show the hint
        // again.
        return if(current - mPreviousBackMillis > 2000){
            ToastUtils.toastShort(R.string.main_click_repeat_exit)
            mPreviousBackMillis = current
            true
        }else{
            false
        }
    }

    fun onDestroy(){
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 对传递过来的Intent进行处理
     *
     * @param intent 传递过来的Intent
     */
    fun onNewIntent(intent: Intent?) {
        // A null intent gives null and a missing extra gives -1, and neither matches any branch
        // below.
        val action = intent?.getIntExtra(App.KEY_HOME_ACTION, -1)
        Logger.d("onNewIntent-action:，$action")
        when {
            //退出登录
            action == App.HOME_ACTION_EXIT -> {
                activity.finishActivity()
            }
            // 强制退出
            action == App.HOME_ACTION_LOGIN -> {
                ARouter.getInstance().build("/user/login").navigation(activity)
                val current = System.currentTimeMillis()
                // Example: with the last toast at 5000, an intent at 7000 skips the toast since
                // 2000 is not over 3000; one at 8500 shows it.
                if (current - sPreviousToastMillis > TOAST_TOKEN_INVALID_INTERVAL) {
                    ToastUtils.toastShort(R.string.text_token_invalid)
                    sPreviousToastMillis = current
                }

                activity.finishActivity()
            }
            //登录token过期
            action == App.HOME_ACTION_LOGIN_FROM_LOGOUT -> {
                ARouter.getInstance().build("/user/login").navigation(activity)
                activity.finishActivity()
            }
        }
    }

    companion object{
        /**
         * Kept in the companion so the throttle holds across helper instances.
         */
        private var sPreviousToastMillis: Long = 0
        /**
         * 重复 Toast 的时间阈值
         */
        private const val TOAST_TOKEN_INVALID_INTERVAL: Int = 3000
    }
}

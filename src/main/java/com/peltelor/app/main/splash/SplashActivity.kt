/*
 * Shows the splash image, puts a first-launch agreement dialog in front of entry, requests runtime
 * permissions, and then routes to the next page after a delay. On first launch, the agreement's
 * accept button works only after the policy link has been clicked. Later launches go straight to
 * the permission request. Every permission outcome ends in a delayed post on mHandler that runs
 * goToHomePage. That method clears the first-launch flag and picks a route from the stored user's
 * token, but only while mIsStarted, which is set in onStart and cleared in onStop.
 */
package com.peltelor.app.main.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.peltelor.app.main.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.watcher.MainAliveWatcher
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.AgreementDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.RemindDialog
import com.peltelor.core.permission.PermissionManager
import com.peltelor.core.storage.sp.SPManager
import com.peltelor.core.toast.ToastUtils

/**
 * 启动页
 */
@Route(path = "/main/splash")
class SplashActivity : BaseMVPActivity<SplashPresenter>(), ISplashUI {
    companion object {
        private const val TAG = "SplashActivity"
        /**
         * 启动页自动跳转等待时间
         * */
        private const val WAITING_MILLIS = 2000L
    }

    /**
     * 是否处于 onStart 与 onStop 之间，跳转时据此决定是否打开下一页
     */
    private var mIsStarted = false

    /**
     * 是否点击过隐私协议
     */
    private var isClick = false

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        try {
            // A non-root instance started from the launcher with ACTION_MAIN finishes at once and
            // skips all setup. Re-tapping the icon while the app already has a task therefore does
            // not start a second splash flow.
            if (!isTaskRoot) {
                intent?.run {
                    if (hasCategory(Intent.CATEGORY_LAUNCHER)) {
                        action?.run {
                            if (this == Intent.ACTION_MAIN) {
                                finish()
                                return
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        setContentView(R.layout.main_activity_splash)
        MainAliveWatcher.reLaunch()
        /**
         * 判断是否是第一次进入app
         * */
        val sp  = SPManager.get("is_first")

        // A missing key defaults to true, which counts as first launch. The flag is cleared only
        // in goToHomePage, so leaving before the delayed launch runs shows the agreement again
        // next time.
        if (sp.getBoolean("is_first",true)) {
            /**
             * 第一次进入app，弹出弹框
             * */
            val agreementDialog: AgreementDialog = AgreementDialog(this)
            agreementDialog.setRightButtonText("同意")
            agreementDialog.setLeftButtonText("暂不使用")
            // The accept handler dismisses the dialog itself, and only after the policy was
            // clicked. The decline handler never dismisses it.
            agreementDialog.setClickButtonDismiss(false)
            agreementDialog.setOnButtonClickListener(object : AgreementDialog.OnButtonClickListener{
                override fun onLeftButtonClick(dialog: AgreementDialog?, view: View?) {
                    // Declining layers a reminder on top. Closing the reminder leaves the
                    // agreement still showing, so the user must eventually accept.
                    val dialog1 = RemindDialog(this@SplashActivity)
                        .setMessage("同意条款后才能使用线上功能")
                        .setButtonText("我知道了")

                    dialog1.setOnButtonClickListener(object : RemindDialog.OnButtonClickListener{
                        override fun onButtonClick(dialog: RemindDialog?, view: View?) {
                            dialog1.dismiss()
                        }
                    })
                    DialogHelper.showDialog(this@SplashActivity,dialog1)
                }

                override fun onPolicyClick() {
                    // This flag is never reset, so a single policy click enables every later
                    // accept tap.
                    isClick = true
                }

                override fun onRightButtonClick(
                    dialog: AgreementDialog?,
                    view: View?
                ) {
                    // Accepting without having opened the policy only shows a toast and keeps the
                    // dialog up.
                    if (isClick) {
                        dialog?.dismiss()
                        requestAllPermission()
                    } else {
                        ToastUtils.toastShort("请阅读隐私协议")
                    }
                }
            })
            DialogHelper.showDialog(this, agreementDialog)
        } else {

            /**
             * 如果之前进入过app，直接申请权限
             * */
            requestAllPermission()
        }
    }

    /**
     * Asks for storage, location and camera access. checkAllPermission reports the missing
     * permissions and whether to skip asking. Every branch ends in onGetPermissionCompleted, so
     * the delayed launch is scheduled whatever the user grants.
     */
    private fun requestAllPermission() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.CAMERA)

        PermissionManager.checkAllPermission(this, permissions
        ) { noPermissions, skipRequest ->
            if (!isUIExists()) {
                return@checkAllPermission
            }
            if (!skipRequest) {
                PermissionManager.requestPermission(this,
                    noPermissions
                ) { _, isAllAllowed ->
                    if (!isUIExists()) {
                        return@requestPermission
                    }
                    if (isAllAllowed) {
                        onGetPermissionCompleted()
                    } else {
                        onGetPermissionCompleted()
                    }
                }
            } else {
                onGetPermissionCompleted()
            }
        }
    }

    /**
     *  获取权限后的处理
     * */
    private fun onGetPermissionCompleted() {
       launchNextPageIfNeed()
    }

    override fun onStart() {
        super.onStart()
        mIsStarted = true

        // The image is loaded on every onStart, not only once in onCreate, so it is loaded again
        // each time the activity returns to the foreground.
        val iv = findViewById<ImageView>(R.id.iv_splash)
        Glide.with(this)
            .load(R.drawable.bg_splash)
            .centerCrop()
            .into(iv)
    }

    override fun onStop() {
        // While this is false, goToHomePage skips navigation and only finishes the activity.
        mIsStarted = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // Drops the pending delayed launch so goToHomePage cannot fire after destruction.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun launchNextPageIfNeed() {
        val r = Runnable { goToHomePage() }
        // The next page opens WAITING_MILLIS (2000 ms) after permission handling finishes, not
        // 2000 ms after the activity was created.
        mHandler.postDelayed(r, WAITING_MILLIS)
    }

    private fun goToHomePage() {
        if (!isUIExists()) {
            return
        }
        // 标记已不是第一次进入app
        SPManager.get("is_first").putBoolean("is_first",false)
        // Clears any other queued launch, so a second scheduled goToHomePage cannot navigate
        // again.
        mHandler.removeCallbacksAndMessages(null)
        if (mIsStarted) {
            val userManager = UserManager.getInstance()
            val user = userManager.user
            // A non-empty token means a saved login. Such users go to the fill-in route if
            // isNeedFillInName is set, and home otherwise. Without a token, saved user info is
            // wiped before the login route opens.
            if (!TextUtils.isEmpty(user.token)) {
                if (user.isNeedFillInName) {
                    ARouter.getInstance().build("/user/fillin").navigation()
                } else {
                    App.backToHome()
                }
            } else {
                App.clearAllUserSavedInfo()
                ARouter.getInstance().build("/user/login").navigation(this)
            }
        }

        // Reached in every path past the UI check, whether or not navigation happened.
        finishActivity()
    }
}

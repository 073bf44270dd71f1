/*
 * Shows the user's farm machinery verification status and offers the way into the application
 * form. At creation it reads the cached user from UserManager and makes one status panel visible.
 * The not-submitted and rejected panels both open the apply route. An EventRefreshUser closes the
 * page. The layout must be set before initView and initListener look up views, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.peltelor.app.user.machineryaudit

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.app.user.machineryaudit.view.NotSubmittedLayout
import com.peltelor.app.user.machineryaudit.view.RejectLayout
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.common.event.EventRefreshUser
import com.peltelor.core.UserManager
import com.peltelor.core.widget.TopView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/machinery/audit")
class MachineryAuditActivity : BaseActivity() {
    override fun getPageName(): String {
        return "MachineryAuditActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_machinery_activity_eudit)
        initView()
        initListener()
        registerEventBus()
    }

    private fun initView() {
        // The status is read once here and is not re-read later. Values other than 0, 2 or 4 leave
        // every panel at its layout-defined visibility.
        when (UserManager.getInstance().user.isMachineOwner) {
            0 -> findViewById<NotSubmittedLayout>(R.id.nsl_layout)?.visibility = View.VISIBLE
            2 -> {
                //1:待审核，2：审核不通过,
                //farmMachineVerify是农机认证信息。isMachineOwner=2表示已提交认证信息
                if (UserManager.getInstance().user.farmMachineVerify == 2) {
                    findViewById<RejectLayout>(R.id.rel_layout)?.visibility = View.VISIBLE
                } else {
                    // Any farmMachineVerify other than 2 falls here, including 1 (pending review).
                    findViewById<RelativeLayout>(R.id.rl_in_review_layout)?.visibility =
                        View.VISIBLE
                }
            }
            4 -> findViewById<RelativeLayout>(R.id.rl_disabled_layout)?.visibility =
                View.VISIBLE
        }
    }

    private fun initListener() {
        // The listeners are attached whether or not their panel is visible. Both buttons open the
        // same apply route.
        findViewById<NotSubmittedLayout>(R.id.nsl_layout)?.setOnButtonClickListener {
            ARouter.getInstance().build("/user/machinery/apply").navigation()
        }
        findViewById<RejectLayout>(R.id.rel_layout)?.setOnButtonClickListener {
            ARouter.getInstance().build("/user/machinery/apply").navigation()
        }
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener { finishActivity() }
    }

    /**
     * Any EventRefreshUser posted while the page is registered closes it on the main thread, so it
     * never keeps showing a status read earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubmit(event: EventRefreshUser) {
        finishActivity()
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        unregisterEventBus()
        super.onDestroy()
    }
}

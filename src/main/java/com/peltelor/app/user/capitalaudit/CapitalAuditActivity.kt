/*
 * Shows one capital-audit status panel for the current user. The panel is picked once, in
 * onCreate, from the cached user's isFarmBusiness and farmBusinessVerify values. The not-submitted
 * and rejected panels both route to /user/capital/apply. Between onCreate and onDestroy, the
 * screen listens for EventRefreshUser and closes itself when one arrives rather than redrawing.
 */
package com.peltelor.app.user.capitalaudit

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

@Route(path = "/user/capital/audit")
class CapitalAuditActivity : BaseActivity() {

    private fun initListener() {
        findViewById<NotSubmittedLayout>(R.id.nsl_layout)?.setOnButtonClickListener {
            ARouter.getInstance().build("/user/capital/apply").navigation()
        }
        findViewById<RejectLayout>(R.id.rel_layout)?.setOnButtonClickListener {
            ARouter.getInstance().build("/user/capital/apply").navigation()
        }
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener {
            finishActivity()
        }
    }

    private fun initView() {
        // Panels are only made visible here. Any value other than 0, 2 or 4 leaves every panel in
        // its layout-default visibility.
        when (UserManager.getInstance().getUser().isFarmBusiness) {
            0 -> {
                findViewById<NotSubmittedLayout>(R.id.nsl_layout)?.visibility = View.VISIBLE
            }
            2 -> {
                // When isFarmBusiness is 2, a farmBusinessVerify of 2 shows the reject panel, and
                // any other value, such as 1, shows the in-review panel.
                if (UserManager.getInstance().getUser().farmBusinessVerify == 2) {
                    findViewById<RejectLayout>(R.id.rel_layout)?.visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_in_review_layout)?.visibility = View.VISIBLE
                }
            }
            4 -> {
                findViewById<RelativeLayout>(R.id.rl_disabled_layout)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_capital_activity_eudit)
        initView()
        initListener()
        // Registration happens after the views are set up. onDestroy unregisters before calling
        // super, so no event reaches an activity that is being torn down.
        registerEventBus()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "AuditActivity"
    }

    /**
     * Delivered on the main thread, so finishActivity runs on the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventSubmit(event: EventRefreshUser) {
        finishActivity()
    }
}

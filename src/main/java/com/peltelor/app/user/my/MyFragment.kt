/*
 * Shows the signed-in user's name, phone number and village status on the personal centre page,
 * and sends taps on its entry rows to other pages through ARouter. onViewCreated does the setup in
 * a fixed order: it pads the header below the status bar, wires the click listeners, fills the
 * labels from UserManager's cached user, and then registers for EventBus. MyPresenter refetches
 * the user from the server when the page becomes visible or when a refresh or capital-success
 * event arrives. A village-join event rewrites only the village label, using the data carried by
 * the event. The EventBus registration is tied to the view's lifetime, so it ends in
 * onDestroyView.
 */
package com.peltelor.app.user.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.order.OrderConstants
import com.peltelor.app.user.R
import com.peltelor.app.user.event.EventCaptialSuccess
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.common.event.EventJoinVillageStatus
import com.peltelor.common.event.EventRefreshUser
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.utils.ImmerseUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心/我的
 */
@Route(path = "/user/my")
class MyFragment : BaseMVPFragment<MyPresenter>(), IMyUI, View.OnClickListener {

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.user_fragment_my, container, false)
    }

    /**
     * 添加状态栏高度
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only MarginLayoutParams has a topMargin, so other layout params are left as they are;
        // for example, a 16px margin with a 72px status bar becomes 88px.
        val layoutParams = requireView().findViewById<LinearLayout>(R.id.ll_user_info)
            ?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
            // Assigning the params back makes the view lay itself out again with the new margin.
            requireView().findViewById<LinearLayout>(R.id.ll_user_info)
                ?.layoutParams = layoutParams
        }
        initView()
        initData()
        // Registering last means no event handler runs before the labels exist and have their
        // first values.
        registerEventBus()
    }

    private fun initData() {
        requireView().findViewById<TextView>(R.id.tv_user_name)?.let {
            it.text = UserManager.getInstance().user.realname
        }
        // If the user has joined a village, the village name goes into the formatted string;
        // otherwise the label shows the fixed not-joined text.
        if (UserManager.getInstance().user.isVillageIn()) {
            requireView().findViewById<TextView>(R.id.tv_town)?.let {
                it.text = String.format(App.getString(R.string.user_is_village_in), UserManager.getInstance().user!!.villageName)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_town)?.let {
                it.text = "未入驻"
            }
        }
        requireView().findViewById<TextView>(R.id.tv_phone)?.let {
            it.text = UserManager.getInstance().user.username
        }
    }

    /**
     * Each time the page becomes visible, the user is fetched again; when it is hidden, nothing
     * happens.
     */
    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        super.onUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter?.requestUserInfo()
        }
    }

    private fun initView() {
        // Every row uses this fragment as its listener, so all taps arrive in onClick; a row
        // missing from the layout is skipped by the safe call.
        requireView().findViewById<RelativeLayout>(R.id.rl_shopping_trolley)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_agricultural_merchant)?.setOnClickListener(
            this
        )
        requireView().findViewById<LinearLayout>(R.id.ll_agricultural_order)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_employment_order)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_labour_service_apply)?.setOnClickListener(
            this
        )
        requireView().findViewById<LinearLayout>(R.id.ll_machinery_merchant)?.setOnClickListener(
            this
        )
        requireView().findViewById<LinearLayout>(R.id.ll_privacy_policy)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_machinery_order)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_settings)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_address)?.setOnClickListener(this)
    }

    /**
     * 本页面点击
     */
    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {
            R.id.ll_agricultural_merchant -> {
                // Users who are already capital merchants open their detail page, and everyone
                // else opens the audit application.
                if (UserManager.getInstance().user.isCapitalBusiness) {
                    ARouter.getInstance().build("/user/capital/detail").navigation()
                } else {
                    ARouter.getInstance().build("/user/capital/audit").navigation()
                }
            }
            R.id.ll_agricultural_order -> {
                ARouter.getInstance().build("/capital/order/list").navigation()
            }
            R.id.ll_employment_order -> {
                ARouter.getInstance().build("/user/my/employment/order").navigation()
            }
            R.id.ll_labour_service_apply -> {
                ARouter.getInstance().build("/user/my/labor/signup").navigation()
            }
            R.id.ll_machinery_merchant -> {
                // Machinery merchants open the shared machinery list for orders they have taken,
                // and non-merchants open the machinery audit page.
                if (UserManager.getInstance().user.isMachineryBusiness) {
                    ARouter.getInstance().build("/machinery/list").withString("type", "我的农机接单").navigation()
                } else {
                    ARouter.getInstance().build("/user/machinery/audit").navigation()
                }
            }
            R.id.ll_privacy_policy -> {
                ARouter.getInstance().build("/user/privacy/policy").navigation()
            }
            R.id.ll_machinery_order -> {
                // This goes to the same route as the machinery merchant entry; only the type
                // string picks which list is shown.
                ARouter.getInstance().build("/machinery/list").withString("type", "我的农机需求").navigation()
            }
            R.id.ll_settings -> {
                ARouter.getInstance().build("/user/settings").navigation()
            }
            R.id.rl_address -> {
                // isFrom KEY_IS_FROM_MANAGE_ADDRESS tells the address page which entry point
                // opened it.
                ARouter.getInstance().build("/order/address")
                    .withInt("isFrom", OrderConstants.KEY_IS_FROM_MANAGE_ADDRESS)
                    .navigation()
            }
            R.id.rl_shopping_trolley -> {
                ARouter.getInstance().build("/order/shopping/trolley").navigation()
            }
        }
    }

    /**
     * A refresh event only asks the presenter to refetch; it does not rewrite any label itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubmit(event: EventRefreshUser) {
        mPresenter?.requestUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubmitd(event: EventCaptialSuccess) {
        mPresenter?.requestUserInfo()
    }

    /**
     * The label is built from the event's own isJoin and villageName, not from UserManager, with
     * the same format and fallback text as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJoinVillage(event: EventJoinVillageStatus) {
        // requireView throws when there is no view, which is why the subscription is dropped in
        // onDestroyView.
        requireView().findViewById<TextView>(R.id.tv_town)?.let {
            val text = if (event.isJoin) {
                String.format(App.getString(R.string.user_is_village_in), event.villageName)
            } else {
                "未入驻"
            }
            it.text = text
        }
    }

    override fun onDestroyView() {
        // Unregistering before super stops the main-thread handlers from reaching the view after
        // it has been torn down.
        unregisterEventBus()
        super.onDestroyView()
    }

    override fun getPageName(): String {
        return "MyFragment"
    }

}

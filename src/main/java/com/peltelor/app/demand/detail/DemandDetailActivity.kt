/*
 * Shows the detail of one demand and lets the user take, finish or cancel it, with a presenter
 * making the requests. onCreateExecute reads demandId and type from the intent, sets up the top
 * bar and list, then asks the presenter for the detail and for two lists of cancel reasons.
 * Results arrive through the IDemandDetailUI overrides: getDemandDetail fills the text and shows
 * views by machineStatus, and the two reason callbacks attach the click handlers that open the
 * cancel dialog. Dialog confirmations call the presenter with the stored demandId, and the success
 * callbacks either reload the detail or post EventCancelSuccess and finish.
 */
package com.peltelor.app.demand.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.CancelReasonBean
import com.peltelor.app.demand.bean.DemandDetailBean
import com.peltelor.app.demand.event.EventCancelSuccess
import com.peltelor.app.demand.list.DemandDetailListAdapter
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.dialog.CancelReasonListDialog
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.app.ScrollUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView

import org.greenrobot.eventbus.EventBus

@Route(path = "/demand/detail")
class DemandDetailActivity : BaseMVPActivity<DemandDetailPresenter>(), IDemandDetailUI {
    /**
     * Id of the shown demand, read once from the intent and 0 when the extra is absent; every
     * presenter call that acts on the demand passes it.
     */
    var demandId = 0
    /**
     * Type from the intent; each reload passes it back to getDemandDetail, and getDemandDetail
     * compares it with two fixed labels to pick which cancel control appears.
     */
    var mType = ""
    /**
     * Created in onCreateExecute; getDemandDetail replaces its rows with needMachineList on each
     * load.
     */
    private var mAdapter: DemandDetailListAdapter? = null
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_demand_detail)

        // Push the top bar below the status bar
        val topView = findViewById<TopView>(com.peltelor.app.demand.R.id.top_view)
        // Adds the status bar height to the existing top margin, e.g. a margin of 0 and a status
        // bar of 24px give 24px. Only MarginLayoutParams carry a margin, hence the type check.
        val params = topView?.layoutParams
        if (params != null && params is ViewGroup.MarginLayoutParams) {
            params.topMargin = params.topMargin + ImmerseUtils.getStatusBarHeight()
            // Setting the params again makes the view request a new layout, which changing the
            // field in place does not.
            findViewById<TopView>(com.peltelor.app.demand.R.id.top_view)?.setLayoutParams(params)
        }
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finishActivity() }

        demandId = intent.getIntExtra("demandId", 0)
        // The !! throws if the intent has no type extra, so every caller must supply one.
        mType = intent.getStringExtra("type")!!
        mAdapter = DemandDetailListAdapter(this)
        findViewById<RecyclerView>(com.peltelor.app.demand.R.id.rv_list)?.let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
            )
        }
        ScrollUtils.scrollView(
            findViewById<NestedScrollView>(com.peltelor.app.demand.R.id.nsv_scroll),
            findViewById<LinearLayout>(R.id.ll_top)
        )
        // Three separate requests: the detail and two cancel reason lists, consumed by
        // getDemandDetail, cancelReason and orderCancelReason below.
        mPresenter.getDemandDetail(mType, demandId)
        mPresenter.cancelReason()
        mPresenter.orderCancelReason()
    }

    /**
     * Builds and shows the reason picker. type decides the confirming call: mine goes to
     * mineCancel, any other value to orderCancel.
     */
    private fun cancelOrder(data: ArrayList<CancelReasonBean>?, type: String) {
        val dialog = CancelReasonListDialog(this)
        // If confirm is tapped before any reason is chosen, a reason is asked for.
        var sectedReason = ""
        val adapter = SelectCancelReasonAdapter(this)
        dialog.setTitle("选择取消原因")
        dialog.setButtonText("确认取消")
        val listRecyclerView = dialog.rv_list
        listRecyclerView.adapter = adapter
        listRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter.resetList(data)
        // A row tap marks it in the adapter and stores its optName; a later tap replaces the
        // choice. The captured var is read by the confirm handler below.
        adapter.setOnClickClickListener(object : SelectCancelReasonAdapter.OnClickListener {
            override fun onClickClick(index: Int, item: CancelReasonBean) {
                adapter.setIndex(index)
                sectedReason = item.optName.toString()
            }

        })
        dialog.setOnMButtonClickListener(object : CancelReasonListDialog.OnButtonClickListener {
            override fun onChooseClick(view: View?) {}
            override fun onConfirmClick(dialog: CancelReasonListDialog?, view: View?) {
                if (sectedReason.isEmpty()) {
                    ToastUtils.toastShort("请选择取消原因")
                    return
                }
                // The result returns through mineCancel or orderCancel, both of which finish the
                // screen.
                if (type == "mine") {
                    mPresenter.mineCancel(sectedReason, demandId)
                } else {
                    mPresenter.orderCancel(sectedReason, demandId)
                }
            }
        })
        DialogHelper.showDialog(this, dialog)
    }

    /**
     * A user whose isMachineOwner is 0 only gets a notice whose right button dismisses it; any
     * other value gets a confirmation that starts machineryAccept.
     */
    private fun takeOrder() {
        val dialog = ConfirmDialog(this)
        dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
        val user: User = UserManager.getInstance().user
        if (user.isMachineOwner == 0) {
            dialog.setLeftButtonText("gone")
            dialog.setMessage("您不是机主，暂时不能接单")
            dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {}
                override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                    dialog?.dismiss()
                }
            })
            DialogHelper.showDialog(this, dialog)
        } else {
            dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_call_phone_button_cancel))
            dialog.setMessage("确认接单，请确认您能匹配此需求？")
            dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {}
                override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                    // The loading dialog opened here is closed by dismissLoadingDialog in
                    // getDemandDetail, which runs when machineryAccept's success reloads the
                    // detail.
                    showLoadingDialog(false)
                    mPresenter.machineryAccept(demandId)
                }
            })
            DialogHelper.showDialog(this, dialog)
        }
    }

    /**
     * Shows the given number in a confirm dialog and opens the dialer with it on the right button;
     * the number is passed through unchanged.
     */
    private fun requestPermission(principalPhone: String?) {
        val dialog = ConfirmDialog(this)
        dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_call_phone))
        dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_cancel))
        dialog.setMessage("拨打电话: $principalPhone")
        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {}
            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                SystemAppInvoker.openDialUI(this@DemandDetailActivity, principalPhone)
            }
        })
        DialogHelper.showDialog(this, dialog)
    }

    private fun showFinishDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
        dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_cancel))
        dialog.setMessage("确认完成订单")
        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                dialog?.dismiss()
            }

            // Sends the finish request before showing the loading dialog; getDemandDetail closes
            // that dialog once the orderFinish success reloads the detail.
            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                mPresenter.orderFinish(demandId)
                showLoadingDialog(false)
                dialog?.dismiss()
            }
        })
        DialogHelper.showDialog(this, dialog)
    }

    /**
     * Binds one loaded demand. Views are only switched on for the matching machineStatus from 0 to
     * 4 and are not reset for other states, so the callbacks that reload after a state change hide
     * the old views first. A null bean matches no status branch, and the concatenations then show
     * the text null.
     */
    @SuppressLint("SetTextI18n")
    override fun getDemandDetail(data: DemandDetailBean?) {
        findViewById<TextView>(R.id.tv_need_number).let { it.setText(data?.needNumber) }
        if (data?.machineStatus == 0) {
            findViewById<RoundTextView>(R.id.tv_order_not_take).let { it.setVisibility(View.VISIBLE) }
            findViewById<LinearLayout>(R.id.ll_order_not_take).let { it.setVisibility(View.VISIBLE) }
            findViewById<LinearLayout>(R.id.ll_phone).let { it.setVisibility(View.GONE) }
        } else if (data?.machineStatus == 1) {
            findViewById<TextView>(R.id.tv_order_taking).let { it.setVisibility(View.VISIBLE) }
            findViewById<TextView>(R.id.tv_order_take_time).let { it.setVisibility(View.VISIBLE) }
            findViewById<LinearLayout>(R.id.ll_phone).let { it.setVisibility(View.VISIBLE) }
            // For status 1, the two fixed labels show the ll_issue_cancel_or_take_order row; any
            // other type shows tv_need_cancel_order, whose handler cancelReason sets.
            if (mType == "我的农机需求" || mType == "我的农机订单") {
                findViewById<LinearLayout>(R.id.ll_issue_cancel_or_take_order).let { it.setVisibility(View.VISIBLE) }
            } else {
                findViewById<RoundTextView>(R.id.tv_need_cancel_order).let { it.setVisibility(View.VISIBLE) }
            }
        } else if (data?.machineStatus == 2) {
            findViewById<RoundTextView>(R.id.tv_canceled).let { it.setVisibility(View.VISIBLE) }
            findViewById<TextView>(R.id.tv_cancel_reason).let { it.setVisibility(View.VISIBLE) }
            findViewById<LinearLayout>(R.id.ll_issue_cancel_or_take_order).let { it.setVisibility(View.GONE) }
        } else if (data?.machineStatus == 3) {
            findViewById<RoundTextView>(R.id.tv_canceled).let { it.setVisibility(View.VISIBLE) }
            findViewById<TextView>(R.id.tv_cancel_reason).let { it.setVisibility(View.VISIBLE) }
            findViewById<RoundTextView>(R.id.tv_need_cancel_order).let { it.setVisibility(View.GONE) }
        } else if (data?.machineStatus == 4) {
            findViewById<TextView>(R.id.tv_finished).let { it.setVisibility(View.VISIBLE) }
        }
        findViewById<TextView>(R.id.tv_create_time)?.let { it.setText("发布时间：" + data?.createTime) }
        // TextUtils.isEmpty treats null and empty alike, so either gives the placeholder text.
        if (TextUtils.isEmpty(data?.machineAcceptTime)) {
            findViewById<TextView>(R.id.tv_order_take_time)?.let { it.setText("接单时间： 暂无") }
        } else {
            findViewById<TextView>(R.id.tv_order_take_time)?.let { it.setText("接单时间：" + data?.machineAcceptTime) }
        }
        // Parts are joined with no separator: province A, city B, area C and address D give
        // 详细地址：ABCD.
        findViewById<TextView>(R.id.tv_need_address)?.let {
            it.setText(
                "详细地址：" + data?.goodsProvince + data?.goodsCity + data?.goodsArea
                        + data?.goodsAddress
            )
        }
        findViewById<TextView>(R.id.tv_cancel_reason)?.let { it.setText("取消原因：" + data?.machineStatusReason) }
        findViewById<TextView>(R.id.tv_need_phone)?.let {
            it.setText(
                "需求方：" + data?.principalName + " " + data?.principalPhone
            )
        }
        // Set again on every load, so the handler dials the phone of the latest bean.
        findViewById<TextView>(R.id.tv_need_phone)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestPermission(data?.principalPhone)
            }

        })
        // With no taker name, the taker line is hidden and gets no click handler.
        if (TextUtils.isEmpty(data?.machineOrderName)) {
            findViewById<TextView>(R.id.tv_order_take_phone).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tv_order_take_phone)?.let {
                it.setText(
                    "接单方：" + data?.machineOrderName + " " + data?.machineOrderPhone
                )
            }
            findViewById<TextView>(R.id.tv_order_take_phone)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestPermission(data?.machineOrderPhone)
                }

            })
        }

        findViewById<TextView>(R.id.tv_goods_detail)?.let { it.setText(data?.goodsDetail) }
        mAdapter?.resetList(data?.needMachineList)
        // Runs on every load, which closes the loading dialog opened by takeOrder or
        // showFinishDialog once the reload arrives.
        dismissLoadingDialog()
        // btn_order_not_take starts the take flow and btn_order_take the finish flow; both
        // handlers are set again on each load.
        findViewById<FunctionTextView>(R.id.btn_order_not_take).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                takeOrder()
            }
        })
        findViewById<FunctionTextView>(R.id.btn_order_take).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showFinishDialog()
            }

        })
    }

    /**
     * The handler is attached only when the reason list arrives, so the dialog is built from that
     * list; mine routes confirmation to mineCancel.
     */
    override fun cancelReason(data: ArrayList<CancelReasonBean>?) {
        findViewById<RoundTextView>(R.id.tv_need_cancel_order).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelOrder(data, "mine")
            }
        })
    }

    /**
     * Same as cancelReason for tv_issue_cancel, with order routing confirmation to orderCancel.
     */
    override fun orderCancelReason(data: ArrayList<CancelReasonBean>?) {
        findViewById<TextView>(R.id.tv_issue_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelOrder(data, "order")
            }
        })
    }

    /**
     * Hides the not-taken views because the status 1 branch of getDemandDetail never hides them,
     * then reloads to show the taken state.
     */
    override fun machineryAccept(data: String?) {
        ToastUtils.toastShort("接单成功")
        findViewById<LinearLayout>(R.id.ll_order_not_take).let { it.setVisibility(View.GONE) }
        findViewById<RoundTextView>(R.id.tv_order_not_take).let { it.setVisibility(View.GONE) }
        mPresenter.getDemandDetail(mType, demandId)
    }

    /**
     * Hides the taken views, posts EventCancelSuccess on the default EventBus for any subscribers,
     * and closes the screen without reloading.
     */
    override fun mineCancel(data: String?) {
        ToastUtils.toastShort("取消成功")
        findViewById<TextView>(R.id.tv_order_taking).let { it.setVisibility(View.GONE) }
        findViewById<RoundTextView>(R.id.tv_need_cancel_order).let { it.setVisibility(View.GONE) }
        EventBus.getDefault().post(EventCancelSuccess.create())
        finishActivity()
    }

    /**
     * Same sequence as mineCancel, but hides the ll_issue_cancel_or_take_order row instead of
     * tv_need_cancel_order.
     */
    override fun orderCancel(data: String?) {
        ToastUtils.toastShort("取消成功")
        findViewById<LinearLayout>(R.id.ll_issue_cancel_or_take_order).let { it.setVisibility(View.GONE) }
        findViewById<TextView>(R.id.tv_order_taking).let { it.setVisibility(View.GONE) }
        EventBus.getDefault().post(EventCancelSuccess.create())
        finishActivity()
    }

    /**
     * Hides the bottom bar and the taking label because the status 4 branch only shows
     * tv_finished, then reloads.
     */
    override fun orderFinish(data: String?) {
        ToastUtils.toastShort("订单已完成")
        findViewById<LinearLayout>(R.id.ll_bottom).let { it.setVisibility(View.GONE) }
        findViewById<TextView>(R.id.tv_order_taking).let { it.setVisibility(View.GONE) }
        mPresenter.getDemandDetail(mType, demandId)

    }
}

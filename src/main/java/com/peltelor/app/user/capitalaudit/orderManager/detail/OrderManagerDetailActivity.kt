/*
 * Shows one order's details, loaded by the id from the launching intent, and lets the user cancel
 * a freshly placed order. The flow runs through the presenter in steps. A detail load fetches
 * reasons while the order is still open, and the fetched reasons arm the cancel button. Confirming
 * in the dialog sends the cancel request, and a successful cancel reloads the detail so the screen
 * switches to its cancelled layout.
 */
package com.peltelor.app.user.capitalaudit.orderManager.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.OrderCancelReasonBean
import com.peltelor.app.user.bean.OrderManagerDetailBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.dialog.CancelReasonListDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.TopView

import java.util.ArrayList

class OrderManagerDetailActivity : BaseMVPActivity<OrderManagerDetailPresenter>(), IOrderManagerDetailUI {

    /**
     * Order id read in onCreateExecute and kept so the cancel request and the reload after it
     * target the same order; it is 0 when the intent carries no id.
     */
    var id = 0
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_order_manager_detail)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finishActivity()
        }
        id = intent.getIntExtra("id", 0)
        mPresenter.getDetail(id)
    }

    @SuppressLint("SetTextI18n")
    override fun returnDetailData(data: OrderManagerDetailBean?) {
        // Only status 0 counts as open; any other value, and a null bean too, falls into the
        // cancelled branch. The reason list is fetched only here, so it is requested again on
        // every reload of an open order.
        if (data?.orderStatus == 0) {
            findViewById<TextView>(R.id.tv_status).text = "已下单"
            findViewById<RoundTextView>(R.id.tv_need_cancel_order).visibility = View.VISIBLE
            mPresenter.cancelReason()
        } else {
            findViewById<TextView>(R.id.tv_status).text = "订单已取消"
            findViewById<RoundTextView>(R.id.tv_need_cancel_order).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_cancel_reason).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cancel_reason).text = data?.cancelReason
        }
        findViewById<TextView>(R.id.tv_number).text = data?.orderNumber
        findViewById<TextView>(R.id.tv_time).text = data?.createTime
        findViewById<TextView>(R.id.tv_address_name).text = data?.receiveName
        findViewById<TextView>(R.id.tv_address_phone).text = data?.receivePhone
        // Null address parts print as the text "null" because they are joined in a string
        // template.
        findViewById<TextView>(R.id.tv_address).text = "${data?.receiveProvince}${data?.receiveCity}${data?.receiveArea}${data?.receiveAddress}"

        GlideUtils.loadRoundedCorners(this@OrderManagerDetailActivity, findViewById(R.id.iv_head),
                data?.goodsImg, R.drawable.goods_item_image_nn, 4)

        GlideUtils.loadRoundedCorners(this@OrderManagerDetailActivity, findViewById(R.id.iv_goods),
                data?.goodsImg, R.drawable.goods_item_image_nn, 8)

        findViewById<TextView>(R.id.tv_shop_name)?.text = data?.businessName
        findViewById<TextView>(R.id.tv_goods_name)?.text = data?.goodsName
        findViewById<TextView>(R.id.tv_price)?.text = "${data?.goodsPrice}"
        findViewById<TextView>(R.id.tv_goods_counts)?.text = "数量：${data?.goodsCounts}"
        // Price and count are passed to BigDecimalUtils.mul as strings, so a null field arrives
        // there as "null".
        findViewById<TextView>(R.id.tv_all_price).text = "${BigDecimalUtils.mul("${data?.goodsPrice}", "${data?.goodsCounts}", 2)}"

    }

    override fun orderCancel(data: String?) {
        // Shows the loading dialog again before the reload; getDetail's callbacks are what dismiss
        // it.
        showLoadingDialog(false)
        //刷新详情
        mPresenter.getDetail(id)
    }


    override fun orderCancelReason(data: ArrayList<OrderCancelReasonBean>?) {
        // Replaces the button's click handler each time reasons arrive, so the dialog opens with
        // the latest list; before the first list arrives this class sets no handler on the button.
        findViewById<RoundTextView>(R.id.tv_need_cancel_order).setOnClickListener {
            cancelOrder(data = data)
        }

    }

    private fun cancelOrder(data: ArrayList<OrderCancelReasonBean>?) {
        val dialog = CancelReasonListDialog(this)
        // Empty means no reason picked yet; the value and the adapter are local to this dialog, so
        // every tap on the cancel button starts with no selection.
        var selectReason = ""
        val cancelAdapter = OrderCancelReasonAdapter(this)
        dialog.setTitle("选择取消原因")
        dialog.setButtonText("确认取消")
        dialog.rv_list.apply {
            adapter = cancelAdapter
            layoutManager = LinearLayoutManager(this@OrderManagerDetailActivity, LinearLayoutManager.VERTICAL, false)
        }

        cancelAdapter.resetList(data)
        cancelAdapter.setOnClickClickListener(object : OrderCancelReasonAdapter.OnClickListener {
            override fun onClickClick(index: Int, item: OrderCancelReasonBean) {
                cancelAdapter.setIndex(index)
                selectReason = item.optName.toString()
            }
        })
        dialog.setOnMButtonClickListener(object : CancelReasonListDialog.OnButtonClickListener {
            override fun onChooseClick(view: View?) {
            }

            override fun onConfirmClick(dialog: CancelReasonListDialog?, view: View?) {
                if (selectReason.isEmpty()) {
                    ToastUtils.toastShort("请选择取消原因")
                    return
                }
                mPresenter.orderCancel(selectReason, id)
            }
        })

        DialogHelper.showDialog(this, dialog)
    }

}

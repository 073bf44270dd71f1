/*
 * Shows one order's detail and lets the user cancel it or call the merchant. Loading runs as a
 * chain: onCreateExecute asks the presenter for the detail, and returnDetailData fills the views.
 * For status "0" it also asks for cancel reasons, and orderCancelReason then wires the cancel
 * button to open the reason dialog. Confirming a reason calls the presenter's orderCancel, whose
 * result arrives in orderCancel here and starts a fresh detail load, so the screen redraws in its
 * cancelled form. orderId is the shared key for both the detail load and the cancel request.
 */
package com.peltelor.app.capital.order.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CancelChooseBean
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.App
import com.peltelor.core.dialog.CancelReasonListDialog
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.glide.RoundedCornersTransformation
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.app.PixelUtil
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.TopView

class MyCapitalOrderDetailActivity : BaseMVPActivity<MyCapitalOrderDetailPresenter>(),IMyCapitalOrderDetailUI{
    private var orderId :String = ""



    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_capital_order_detail)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finishActivity()
        }

        // The id extra is required: if it is missing, !! throws and the screen fails to open.
        orderId =intent.getStringExtra("id")!!
        mPresenter.getDetail(orderId)

    }

    /**
     * Runs after every detail load that finds status "0". setOnClickListener replaces the earlier
     * handler, so the button always opens a dialog with the latest reason list.
     */
    override fun orderCancelReason(data:ArrayList<CancelChooseBean>?){
        findViewById<RoundTextView>(R.id.tv_need_cancel_order).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                cancelOrder(data)
            }

        })
    }
    /**
     * The returned string is not used. The loading dialog stays up until the presenter's detail
     * callback dismisses it.
     */
    override fun orderCancel(data: String?){
        showLoadingDialog(false)
        mPresenter.getDetail(orderId)
    }

    @SuppressLint("SetTextI18n")
    override fun returnDetailData(data: MyCapitalOrderBean?) {
        if(data!=null){
            // Only the exact string "0" keeps the order cancellable. Any other status takes the
            // cancelled branch and shows cancelReason.
            if (data.orderStatus.equals("0")){
                findViewById<TextView>(R.id.tv_status).text="已下单"
                findViewById<TextView>(R.id.tv_need_cancel_order).visibility=View.VISIBLE
                mPresenter.cancelReason()
            }else{
                findViewById<TextView>(R.id.tv_status).text="订单已取消"
                findViewById<TextView>(R.id.tv_need_cancel_order).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_cancel_reason).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_cancel_reason).text =data.cancelReason
            }

            findViewById<TextView>(R.id.tv_number).text =data.orderNumber
            findViewById<TextView>(R.id.tv_time).text =data.createTime
            findViewById<TextView>(R.id.tv_address_name).text =data.receiveName
            findViewById<TextView>(R.id.tv_address_phone).text =data.receivePhone
            findViewById<TextView>(R.id.tv_address).text =data.receiveProvince+data.receiveCity+data.receiveArea+data.receiveAddress

            // CenterCrop runs before the rounding, so the corners are cut from the already cropped
            // image. The radius is given in dp and converted by PixelUtil.dip2px before it is
            // passed.
            Glide.with(this)
                .load(R.drawable.user_de_icon)
                .transforms(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        App.context,PixelUtil.dip2px(4),0)
                )
                .into(findViewById<ImageView>(R.id.iv_head))

            GlideUtils.loadRoundedCorners(this,findViewById<ImageView>(R.id.iv_goods),data.goodsImg,R.drawable.goods_item_image_nn,8)

                findViewById<TextView>(R.id.tv_shop_name)?.text =data.businessName
            findViewById<TextView>(R.id.tv_goods_name)?.text =data.goodsName
            findViewById<TextView>(R.id.tv_price)?.text =data.goodsPrice.toString()
            findViewById<TextView>(R.id.tv_goods_counts)?.text ="数量："+data.goodsCounts.toString()
            // The total is computed by BigDecimalUtils from the string forms of price and count.
            findViewById<TextView>(R.id.tv_all_price).text =BigDecimalUtils.mul(data.goodsPrice.toString(),data.goodsCounts.toString(),2).toString()
            findViewById<TextView>(R.id.tv_need_phone).text ="联系商家: "+data.businessTel
            // The listener captures this load's data, so a later reload installs a new one with
            // the phone number current at that time.
            findViewById<TextView>(R.id.tv_need_phone).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

                    requestPermission(data?.businessTel)
                }

            })

        }
    }

    /**
     * Asks for confirmation before dialing: the right button hands the number to
     * SystemAppInvoker.openDialUI, and the left button's handler is empty. A null number shows as
     * the text null in the message, because Kotlin string templates print null that way.
     */
    private fun requestPermission(principalPhone:String?){


        val dialog = ConfirmDialog(this)

        dialog.rightButtonText= App.getString(com.peltelor.core.R.string.text_call_phone)
        dialog.leftButtonText= App.getString(com.peltelor.core.R.string.text_cancel)
        dialog.message ="拨打电话: $principalPhone"
        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onRightButtonClick(
                dialog: ConfirmDialog?,
                v: View?
            ) {
                SystemAppInvoker.openDialUI(this@MyCapitalOrderDetailActivity, principalPhone)
            }

            override fun onLeftButtonClick(
                dialog: ConfirmDialog?,
                v: View?
            ) {
            }
        })
        DialogHelper.showDialog(this, dialog)
    }


    /**
     * Builds a new dialog and adapter on each call, so the highlighted row and the chosen reason
     * start cleared every time the dialog opens. A tap both highlights the row through setIndex
     * and records its optName. Confirm then sends that reason with orderId to the presenter.
     */
    private fun cancelOrder(data:ArrayList<CancelChooseBean>?){
        val dialog = CancelReasonListDialog(this)
            // Stays empty until a row is tapped. Confirm with it empty asks for a reason.
            var selectReason =""
        val cancelAdapter = CancelReasonAdapter(this)

        dialog.setTitle("选择取消原因")
        dialog.setButtonText("确认取消")
        val rv_recyclerview = dialog.getRv_list()
        rv_recyclerview.setAdapter(cancelAdapter)
        rv_recyclerview.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        cancelAdapter.resetList(data)
        cancelAdapter.setOnClickClickListener(object :CancelReasonAdapter.OnClickListener{
            override fun onClickClick(index: Int, item: CancelChooseBean) {
                cancelAdapter.setIndex(index)
                selectReason ="${item.optName}"
            }
        })
        dialog.setOnMButtonClickListener(object :CancelReasonListDialog.OnButtonClickListener{
            override fun onConfirmClick(dialog: CancelReasonListDialog?, v: View?) {
                if (selectReason.isEmpty()) {
                    ToastUtils.toastShort("请选择取消原因")
                    return
                }
                mPresenter.orderCancel(selectReason,orderId)
            }

            override fun onChooseClick(v: View?) {
            }

        })
        DialogHelper.showDialog(this, dialog )
    }
}

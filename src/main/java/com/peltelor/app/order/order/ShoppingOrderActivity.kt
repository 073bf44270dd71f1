/*
 * Checkout screen that takes a serialized CommodityBean list, shows the items and their total, and
 * builds a SubmitOrderBean with one OrderBean per item. The delivery address is chosen on the
 * "/order/address" route and comes back as an EventChooseAddress over EventBus, which fills
 * addressId and the address views. Confirm is blocked until addressId is set. Otherwise it shows a
 * loading dialog and hands the bean to ShoppingOrderPresenter. On success it posts
 * EventOrderSuccess and finishes. The EventBus subscription lives from onCreateExecute to
 * onDestroy.
 */
package com.peltelor.app.order.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.order.OrderConstants
import com.peltelor.app.order.R
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.app.order.bean.SubmitOrderBean
import com.peltelor.app.order.event.EventChooseAddress
import com.peltelor.app.order.event.EventOrderSuccess
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils

import kotlinx.android.synthetic.main.order_activity_shopping_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/order/shopping/order")
class ShoppingOrderActivity : BaseMVPActivity<ShoppingOrderPresenter>(), IShoppingOrderUI {

    private var resultList: ArrayList<CommodityBean> = arrayListOf()
    private var adapter: ShoppingOrderListAdapter? = null
    private var submitOrderBean: SubmitOrderBean = SubmitOrderBean()

    private fun initData() {
        // A zero count is taken as 1, as the list shows it, before the total and the order use it.
        resultList.forEach { if (it.goodsCounts.toInt() == 0) it.goodsCounts = "1" }
        // The total runs after the zero-to-one fix, so such items count once instead of adding
        // nothing.
        operationTotalPrice()
        rv_list?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ShoppingOrderListAdapter(this)
        rv_list?.adapter = adapter
        adapter?.resetList(resultList)


        // The order lines are built from the fixed counts, so the quantities sent match what is
        // shown; carId takes the commodity's id.
        val submitOrderList: ArrayList<SubmitOrderBean.OrderBean> = arrayListOf()
        resultList.forEach { commodityBean ->
            val orderBean = SubmitOrderBean.OrderBean()
            orderBean.carId = commodityBean.id
            orderBean.goodsCounts = commodityBean.goodsCounts
            orderBean.goodsId = commodityBean.goodsId
            submitOrderList.add(orderBean)
        }

        submitOrderBean.goodsList = submitOrderList
    }

    private fun initListener() {
        ll_choose_address?.setOnClickListener {
            // Passes the address chosen so far as selectId, which is empty until an
            // EventChooseAddress arrives.
            ARouter.getInstance().build("/order/address")
                .withString("selectId",submitOrderBean.addressId)
                .withInt("isFrom",OrderConstants.KEY_IS_FROM_SHOPPING_TROLLEY)
                .navigation()
        }

        btn_confirm?.setOnClickListener {
            // addressId is set only in onEventAddress, so nothing is submitted before an address
            // is picked.
            if (TextUtils.isEmpty(submitOrderBean.addressId)) {
                ToastUtils.toastShort("请选择收货地址")
                return@setOnClickListener
            }

            // The presenter dismisses this dialog in each of its callbacks.
            showLoadingDialog(true)
            mPresenter?.submitOrder(submitOrderBean)
        }
    }

    /**
     * 计算总价格
     */
    private fun operationTotalPrice() {
        var totalPrice = 0.00
        resultList.forEach { commodityBean ->
            totalPrice += commodityBean.goodsPrice.toDouble() * commodityBean.goodsCounts.toInt()
        }
        tv_total_price?.text = totalPrice.toString()
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.order_activity_shopping_order)

        (top_view?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Moves the title bar down by the status bar height, so the status bar does not cover
            // it.
            topMargin += ImmerseUtils.getStatusBarHeight()
            top_view?.layoutParams = this

        }

        @Suppress("UNCHECKED_CAST")
        resultList = intent?.getSerializableExtra("list") as ArrayList<CommodityBean>? ?: resultList

        // Registered before initData, and paired with unregisterEventBus in onDestroy.
        registerEventBus()
        top_view?.setLeftImageClickListener { finishActivity() }

        // initData must run first, because the listeners read submitOrderBean, which it fills.
        initData()
        initListener()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAddress(event: EventChooseAddress?) {
        // A null event leaves the current address unchanged.
        if (event == null) {
            return
        }

        submitOrderBean.addressId = event.address.id
        ll_no_choose?.visibility = View.GONE
        ll_address?.visibility = View.VISIBLE
        tv_name?.text = event.address.receiveName
        // The address parts are joined directly, with no separators between them.
        tv_address?.text = "${event.address.receiveProvince}${event.address.receiveCity}${event.address.receiveArea}${event.address.receiveAddress}"
        tv_phone?.text = event.address.receivePhone

    }

    override fun submitSuccess() {
        // Posts the success event before finishing, so other subscribers learn of the order even
        // though this screen closes.
        EventBus.getDefault().post(EventOrderSuccess.create())
        finishActivity()
    }
}

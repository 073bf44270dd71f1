/*
 * Shows the shopping trolley, keeps the total price and the check-all box in step with each item's
 * isChoose flag, and sends the chosen items on to the order page. The adapter's data list is the
 * shared state: row taps and the check-all box change its items in place, and every total or
 * check-all refresh reads it again. Count changes and deletes only go to the presenter, and the
 * list changes when the presenter answers through the IShoppingTrolleyUI callbacks. The list is
 * loaded once at creation and again on each EventOrderSuccess received between registerEventBus
 * and unregisterEventBus.
 */
package com.peltelor.app.order.shoppingtrolley

import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.order.R
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.app.order.event.EventOrderSuccess
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/order/shopping/trolley")
class ShoppingTrolleyActivity : BaseMVPActivity<ShoppingTrolleyPresenter>(), IShoppingTrolleyUI {

    /**
     * Built in initView, which runs before anything reads it, so the null checks on it only guard
     * the setup order.
     */
    private var adapter: ShoppingTrolleyListAdapter? = null

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.order_activity_shopping_trolley)
        // Adds the status bar height to the title bar's top margin, but only when its layout
        // params carry margins.
        findViewById<TopView>(R.id.top_view)?.run {
            layoutParams?.run {
                if (this is ViewGroup.MarginLayoutParams) {
                    topMargin += ImmerseUtils.getStatusBarHeight()
                    // Setting the params back makes the view lay out again, so the larger margin
                    // takes effect.
                    this@ShoppingTrolleyActivity.findViewById<TopView>(R.id.top_view)?.layoutParams = this
                }
            }
        }
        // Paired with unregisterEventBus in onDestroy; onEventSubmit is called only while
        // registered.
        registerEventBus()
        initView()
        initListener()
        // Starts the first load, which the presenter answers through commodityList.
        mPresenter?.getCommodityList()
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener { finishActivity() }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_list)?.run {
            layoutManager = LinearLayoutManager(this@ShoppingTrolleyActivity, LinearLayoutManager.VERTICAL, false)
        }
        adapter = ShoppingTrolleyListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list)?.run { adapter = this@ShoppingTrolleyActivity.adapter }
        adapter?.setOnMClickListener(object : ShoppingTrolleyListAdapter.OnMClickListener {
            override fun onMinusCount(index: Int, item: CommodityBean) {
                // The new count is only sent here, and the item and row change in
                // updateGoodsCountSuccess; e.g. a stored "3" sends "2".
                val counts = item.goodsCounts.toInt() - 1
                this@ShoppingTrolleyActivity.mPresenter.updateGoodsCount(item.id, "$counts")
            }

            override fun onAddCount(index: Int, item: CommodityBean) {
                val counts = item.goodsCounts.toInt() + 1
                this@ShoppingTrolleyActivity.mPresenter.updateGoodsCount(item.id, "$counts")
            }

            // The adapter has already flipped item.isChoose and the row's box, so only the total
            // and the check-all box are refreshed.
            override fun onChooseClick(index: Int, item: CommodityBean) {
                this@ShoppingTrolleyActivity.operationTotalPrice()
                this@ShoppingTrolleyActivity.findViewById<CheckBox>(R.id.cb_check_all)?.run { isChecked = this@ShoppingTrolleyActivity.isChooseAll() }
            }

            override fun onDeleteClick(index: Int, item: CommodityBean) {
                // The row is removed in deleteGoodsSuccess, once the presenter confirms the
                // delete.
                this@ShoppingTrolleyActivity.mPresenter?.deleteGoods(item.id, index, item)
            }
        })
        findViewById<CheckBox>(R.id.cb_check_all)?.run {
            setOnClickListener {
                // A CheckBox has already toggled when its click listener runs, so this is the new
                // state; it is copied to every item and all rows are bound again.
                val checked = this@ShoppingTrolleyActivity.findViewById<CheckBox>(R.id.cb_check_all).isChecked
                (adapter?.getData())?.run {
                    forEach { it.isChoose = checked }
                    adapter?.notifyDataSetChanged()
                    this@ShoppingTrolleyActivity.operationTotalPrice()
                }
            }
        }
        findViewById<FunctionTextView>(R.id.btn_confirm)?.run {
            setOnClickListener {
                // Only chosen items go to the order page, as a Serializable list under "list";
                // with none chosen, a short toast is shown instead.
                val result = resultList()
                if (result.size > 0)
                    ARouter.getInstance()
                            .build("/order/shopping/order")
                            .withSerializable("list", result)
                            .navigation()
                else
                    ToastUtils.toastShort("未选择任何商品")
            }
        }
    }

    private fun initListener() {

    }

    /**
     * True only for a non-empty list in which every item is chosen, so an empty or missing list
     * clears the check-all box.
     */
    private fun isChooseAll(): Boolean {
        (adapter?.getData())?.run {
            if (size == 0) return false
            else
                forEach {
                    if (!it.isChoose)
                        return false
                }
            return true
        }
        return false
    }

    /**
     * Sums price times count over chosen items; e.g. a chosen item at "2.5" with count "3" beside
     * an unchosen one gives "7.5", and nothing chosen gives "0.0".
     */
    private fun operationTotalPrice() {
        (adapter?.getData())?.run {
            var price = 0.0
            forEach { if (it.isChoose) price += it.goodsPrice.toDouble() * it.goodsCounts.toInt() }
            findViewById<TextView>(R.id.tv_total_price)?.run { text = "$price" }
        }
    }

    /**
     * Keeps display order and holds the same item objects as the adapter.
     */
    private fun resultList(): ArrayList<CommodityBean> {
        val result = ArrayList<CommodityBean>()
        (adapter?.getData())?.forEach {
            if (it.isChoose)
                result.add(it)
        }
        return result
    }

    /**
     * Replaces all rows, then works out the total and the check-all box from the flags the new
     * items carry.
     */
    override fun commodityList(data: ArrayList<CommodityBean>?) {
        this.adapter?.resetList(data)
        this.operationTotalPrice()
        findViewById<CheckBox>(R.id.cb_check_all)?.run { isChecked = isChooseAll() }
    }

    override fun deleteGoodsSuccess(index: Int, bean: CommodityBean) {
        this.adapter?.removeItem(bean)
        // The rows below moved up: bind them again so their buttons hand on their new index.
        this.adapter?.notifyDataSetChanged()
        this.operationTotalPrice()
        findViewById<CheckBox>(R.id.cb_check_all)?.run { isChecked = isChooseAll() }
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }


    /**
     * Delivered on the main thread; after an order succeeds, the list is loaded again and replaces
     * the shown rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubmit(event: EventOrderSuccess)
    {
        mPresenter?.getCommodityList()
    }

    override fun updateGoodsCountSuccess(id: String, goodsCounts: String) {
        (adapter?.getData())?.run {
            // Writes the confirmed count into the item and rebinds only that row, then refreshes
            // the total. The row is found by the item's id, as a delete answered in between may
            // have moved it or taken it away.
            val index = indexOfFirst { it.id == id }
            // An answer for an item no longer in the list is dropped.
            if (index < 0) return
            this[index].goodsCounts = goodsCounts
            adapter?.notifyItemChanged(index)
            operationTotalPrice()
        }
    }
}

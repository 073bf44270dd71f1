/*
 * Collects goods into a list, lets the user adjust each price or delete a row, and submits the
 * result. Rows arrive as EventChooseFarm events on the EventBus and are appended to
 * CapitalAddAdapter. Edits and deletes are routed back here through the adapter's OnSelectListener
 * and confirmed in dialogs. Submitting turns the rows into GoodsSubmitBean id/price pairs for
 * CapitalAddPresenter, which calls submitSuccess when the request succeeds. The screen then posts
 * EventGoodsSuccess and closes.
 */
package com.peltelor.app.user.capitalaudit.add

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.app.user.bean.GoodsSubmitBean
import com.peltelor.app.user.capitalaudit.dialog.DialogFragment
import com.peltelor.app.user.event.EventChooseFarm
import com.peltelor.app.user.event.EventGoodsSuccess
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.EditDialog
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/capital/add")
class CapitalAddActivity : BaseMVPActivity<CapitalAddPresenter>(), ICapitalAddUI {

    /**
     * Holds the row data for the whole screen. It stays null until initView runs, so every use
     * goes through a safe call.
     */
    private var adapter: CapitalAddAdapter? = null

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_capital_add)
        initView()
        initListener()
        // Registration happens after initView, so an EventChooseFarm delivered from here on finds
        // the adapter already set.
        registerEventBus()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity
        // while it is being torn down.
        unregisterEventBus()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_list)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = CapitalAddAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
        adapter?.setOnSelectListener(object : CapitalAddAdapter.OnSelectListener {
            override fun onEditClick(index: Int, item: CapitalDetailItemBean) {
                val dialog = EditDialog(this@CapitalAddActivity)
                // The dialog opens with the row's current price already filled in.
                dialog.setTitle("调整价格").setEditPrice(item.goodsPrice).setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
                dialog.setOnButtonClickListener(object : EditDialog.OnButtonClickListener {
                    override fun onLeftButtonClick(dialog: EditDialog?, view: View?) {
                    }

                    override fun onRightButtonClick(dialog: EditDialog?, view: View?, content: String?) {
                        // Only a null result is ignored. Any other string, including an empty one,
                        // replaces the price as entered.
                        if (content != null) {
                            item.goodsPrice = content
                            // Only the tapped row is rebound, using the position the adapter read
                            // when the edit was tapped.
                            adapter?.notifyItemChanged(index)
                        }
                    }
                })
                DialogHelper.showDialog(this@CapitalAddActivity, dialog)
            }

            override fun onDeleteClick(index: Int, item: CapitalDetailItemBean) {
                val dialog = ConfirmDialog(this@CapitalAddActivity)
                dialog.icon = R.drawable.order_delete_address_icon
                dialog.rightButtonText = App.getString(com.peltelor.core.R.string.text_affirm)
                dialog.leftButtonText = App.getString(com.peltelor.core.R.string.text_call_phone_button_cancel)
                dialog.message = "确认删除吗？"
                dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {

                    }

                    override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                        // The row is removed by its bean rather than by index, so the bind-time
                        // index passed to onDeleteClick is not used here.
                        adapter?.removeItem(item)
                    }

                })
                DialogHelper.showDialog(this@CapitalAddActivity, dialog)
            }

        })
    }

    private fun initListener() {
        // The right text submits the list, while the right image closes the screen without sending
        // anything.
        findViewById<TopView>(R.id.top_view)?.setRightTextClickListener {
            toSubmit()
        }
        findViewById<TopView>(R.id.top_view)?.setRightImageClickListener {
            finishActivity()
        }
        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = DialogFragment()
                dialog.show(supportFragmentManager, "ssss")
            }

        })
    }

    /**
     * Each row becomes one GoodsSubmitBean in list order, e.g. two rows with ids 5 and 9 produce
     * two beans [5, 9] with their prices. A null or empty list shows a toast and sends no request.
     */
    private fun toSubmit() {
        val list = arrayListOf<GoodsSubmitBean>()
        val listData = adapter?.getData()
        if (listData != null && listData.size > 0) {
            listData.forEach {
                val beanGoodsSubmit = GoodsSubmitBean()
                beanGoodsSubmit.goodsId = it.id
                beanGoodsSubmit.goodsPrice = it.goodsPrice
                list.add(beanGoodsSubmit)
            }
            mPresenter?.submitGoods(list)
        } else {
            ToastUtils.toastShort("发布商品不能为空")
        }
    }

    /**
     * Delivery is on the main thread because adding a row changes the RecyclerView's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAdd(event: EventChooseFarm) {
        adapter?.addItem(event.bean)
    }

    /**
     * The success event is posted before the activity finishes, so other subscribers learn of the
     * new goods.
     */
    override fun submitSuccess() {
        EventBus.getDefault().post(EventGoodsSuccess.create())
        finishActivity()
    }
}

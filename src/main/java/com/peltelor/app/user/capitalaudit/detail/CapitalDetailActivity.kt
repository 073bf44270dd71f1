/*
 * Shows a capital detail screen: a header filled from the logged-in user's farm business fields,
 * then a list the presenter loads page by page. The activity sets up the recycler view and a
 * refresh layout that only loads more, and opens price-edit and delete dialogs for list items.
 * User actions go to the presenter, which reports back through deleteSuccess, editSuccess and the
 * load callbacks so the adapter and refresh layout can be updated. While the activity lives, an
 * EventGoodsSuccess event reloads the list from the start.
 */
package com.peltelor.app.user.capitalaudit.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.BeanBaseCapitalDetail
import com.peltelor.app.user.bean.CapitalDetailBean
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.app.user.capitalaudit.orderManager.list.OrderManagerListActivity
import com.peltelor.app.user.event.EventGoodsSuccess
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.EditDialog
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.app.ScrollUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_capital_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/capital/detail")
class CapitalDetailActivity : BaseMVPActivity<CapitalDetailPresenter>(),
    ICapitalDetailUI, OnLoadMoreListener {

    /**
     * Created in initView, so it is null until onCreateExecute has run; every use goes through a
     * safe call.
     */
    private var adapter: CapitalDetailAdapter? = null

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_capital_detail)
        top_view?.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                // Adds the status bar height to the existing top margin so the title bar sits
                // below the status bar. The params are assigned back on the next line so the view
                // lays out again with the new margin.
                it.topMargin += ImmerseUtils.getStatusBarHeight()
                top_view?.layoutParams = it
            }
        }
        top_view?.setLeftImageClickListener { finishActivity() }
        top_view.setRightText("订单管理")
        top_view.setRightTextColor(Color.parseColor("#1062FF"))
        top_view.setRightTextClickListener {
            Intent().apply {
                setClass(this@CapitalDetailActivity, OrderManagerListActivity::class.java)
                startActivity(this)
            }
        }
        // Registered before the first request so an add event is not missed. It is unregistered in
        // onDestroy before super.onDestroy().
        registerEventBus()
        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    private fun initView() {
        rv_list?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = CapitalDetailAdapter(this)
        // The header row is built locally from UserManager's current user, not from the server
        // list.
        val headerData = CapitalDetailBean().apply {
            farmBusinessAvatar = UserManager.getInstance().user.farmBusinessAvatar
            farmBusinessName = UserManager.getInstance().user.farmBusinessName
            farmBusinessPrincipal = UserManager.getInstance().user.farmBusinessPrincipal
            farmBusinessTel = UserManager.getInstance().user.farmBusinessTel
        }
        adapter?.setData(headerData)
        rv_list?.adapter = adapter
        ScrollUtils.scrollView(rv_list, ll_top)
        // Pull-to-refresh is off and only load-more is on. Each load-more calls the presenter's
        // onPullUpToRefresh.
        srl_list?.setEnableLoadMore(true)
        srl_list?.setEnableRefresh(false)
        srl_list?.setOnLoadMoreListener(this)
    }

    private fun initData() {
        mPresenter?.requestList()
    }

    private fun initListener() {
        adapter?.setOnSelectListener(object : CapitalDetailAdapter.OnSelectListener {
            override fun onEditClick(index: Int, item: CapitalDetailItemBean) {
                val dialog = EditDialog(this@CapitalDetailActivity)
                    .setTitle("调整价格")
                    .setEditPrice(item.goodsPrice)
                    .setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
                dialog.setOnButtonClickListener(object : EditDialog.OnButtonClickListener {
                    override fun onRightButtonClick(dialog: EditDialog?, view: View?, price: String?) {
                        // A null price from the dialog is ignored, so no loading dialog is shown
                        // and no request is sent.
                        price?.let {
                            showLoadingDialog(false)
                            // The row index from the adapter is passed through so editSuccess can
                            // update that same row later.
                            mPresenter?.editPrice(index, it, item)
                        }
                    }

                    override fun onLeftButtonClick(dialog: EditDialog?, view: View?) {

                    }
                })
                dialog.show()
            }

            override fun onDeleteClick(index: Int, item: CapitalDetailItemBean) {
                val dialog = ConfirmDialog(this@CapitalDetailActivity)
                dialog.setIcon(R.drawable.order_delete_address_icon)
                dialog.rightButtonText = App.getString(com.peltelor.core.R.string.text_affirm)
                dialog.leftButtonText = App.getString(com.peltelor.core.R.string.text_call_phone_button_cancel)
                dialog.setMessage("确认删除吗？")
                dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                        showLoadingDialog(false)
                        // The item object is sent, and deleteSuccess later removes that same
                        // object from the adapter.
                        mPresenter?.deleteGoods(item)
                    }

                    override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                    }

                })
                DialogHelper.showDialog(this@CapitalDetailActivity, dialog)
            }
        })
        btn_confirm?.setOnClickListener {
            // Opens the add screen by route path. A successful add comes back as
            // EventGoodsSuccess.
            ARouter.getInstance().build("/user/capital/add").navigation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAdd(event: EventGoodsSuccess) {
        // Reloads the whole list instead of inserting the new item locally.
        mPresenter?.requestList()
    }

    override fun deleteSuccess(data: CapitalDetailItemBean) {
        adapter?.removeItem(data)
    }

    override fun editSuccess(data: CapitalDetailItemBean, index: Int, price: String) {
        adapter?.getData()?.let {
            // Here index is one more than the data-list index. For index 3, data element 2 gets
            // the new price and position 3 is redrawn. The check index <= size keeps index - 1
            // inside the list.
            if (index <= it.size) {
                (it[index - 1] as? CapitalDetailItemBean)?.let { item ->
                    item.goodsPrice = price
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Returning null means this screen supplies no empty-view manager.
     */
    override fun getEmptyViewManager(): IEmptyViewManager? = null

    /**
     * Hands the adapter to the base MVP classes, so it is null if they ask before initView runs.
     */
    override fun getAdapter(): BaseRecyclerAdapter<BeanBaseCapitalDetail>? {
        return adapter
    }

    /**
     * 加载更多
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // The no-more-data flag is set first, then the load-more animation is ended with the
        // success result.
        srl_list?.setNoMoreData(noMoreData)
        srl_list?.finishLoadMore(success)
    }

    /**
     * 刷新
     */
    override fun onRefreshCompleted(success: Boolean) {
        // Refresh is disabled in initView, but this callback still ends any refresh the presenter
        // reports.
        srl_list?.finishRefresh(success)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }
}

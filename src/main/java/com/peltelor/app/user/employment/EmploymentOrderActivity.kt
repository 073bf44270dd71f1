/*
 * Shows the current user's paged employment orders in a pull-to-refresh list, with the presenter
 * fetching pages and calling back into this activity to fill the adapter it gets through
 * getAdapter and to finish refresh or load-more. Setup in onCreateExecute wires the refresh
 * layout, the adapter and an empty-view manager before the first requestList call, and an
 * EventChangeStatus event reloads the list. Tapping a row opens the detail route with the order
 * id.
 */
package com.peltelor.app.user.employment

import android.os.Bundle
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.app.user.employment.detail.EventChangeStatus
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/my/employment/order")
class EmploymentOrderActivity : BaseMVPActivity<EmploymentOrderPresenter>(), IEmploymentOrderUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<EmploymentOrderBean> {

    private var mAdapter: EmploymentOrderAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    // 获取列表适配器
    override fun getAdapter(): BaseRecyclerAdapter<EmploymentOrderBean>? {
        return mAdapter
    }

    // 获取空视图管理
    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_employment_order)
        // Registered here and unregistered in onDestroy, so onEventChangeStatus only receives
        // events while the activity is alive.
        registerEventBus()
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finish() }

        val list = findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before requestList below, because the presenter fills it through
        // getAdapter when the response arrives.
        mAdapter = EmploymentOrderAdapter(this)
        list.adapter = mAdapter
        // Both gestures are enabled, and this activity handles them by forwarding to the
        // presenter's pull-down and pull-up methods.
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)
        val rootView = findViewById<FrameLayout>(R.id.fl_list_empty_root)
        mEmptyViewManager = EmptyViewManagerV2(layoutInflater, rootView, object : EmptyViewManagerV2.OnActionListener {
            // 加载重试
            override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                // A retry from the empty view shows the loading dialog itself before asking the
                // presenter to request the list again.
                showLoadingDialog(true)
                mPresenter?.requestList()
            }
        })
        mAdapter?.setOnItemClickListener(this)
        mPresenter.requestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeStatus(eventChangeStatus: EventChangeStatus?) {
        // Null events are ignored; any non-null status change triggers a reload of the list.
        if (eventChangeStatus != null) {
            mPresenter?.requestList()
        }
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * 上拉加载更多完成
     */
    override fun onLoadMoreCompleted(success: Boolean, isNoMoreData: Boolean) {
        // The no-more-data flag is set before the load-more state is finished with the success
        // flag.
        findViewById<RefreshLayout>(R.id.srl_list)?.setNoMoreData(isNoMoreData)
        findViewById<RefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    /**
     * 下拉刷新完成
     */
    override fun onRefreshCompleted(success: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    /**
     * 点击item
     * @param index item索引
     * @param item item数据实体
     */
    override fun onItemClick(index: Int, item: EmploymentOrderBean) {
        ARouter.getInstance().build("/user/my/employment/detail")
            .withInt("detailId", item.id)
            .navigation()
    }
}

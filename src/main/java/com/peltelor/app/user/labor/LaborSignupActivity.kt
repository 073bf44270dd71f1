/*
 * Shows the user's labor signups as a paged, pull-to-refresh list and opens a detail page when an
 * item is tapped. Refresh and load-more gestures are forwarded to LaborSignupPresenter, which
 * reports back through onRefreshCompleted and onLoadMoreCompleted. The list is requested again on
 * every onResume. An empty-state view inside fl_list_empty_root offers a reload action, which
 * shows the loading dialog and repeats the request.
 */
package com.peltelor.app.user.labor

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/user/my/labor/signup")
class LaborSignupActivity : BaseMVPActivity<LaborSignupPresenter>(), ILaborSignupUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<LaborSignupBean> {
    /**
     * Both fields are created in onCreateExecute and are null before it runs. The two getters
     * below hand them to the recycler UI contract.
     */
    private var mAdapter: LaborSignupAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    override fun getAdapter(): BaseRecyclerAdapter<LaborSignupBean>? {
        return mAdapter
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    /**
     * setContentView must run first, because every findViewById below looks up its view in that
     * layout.
     */
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_labor_signup)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finish() }

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        mAdapter = LaborSignupAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)

        mEmptyViewManager =
            EmptyViewManagerV2(layoutInflater, findViewById(R.id.fl_list_empty_root), object :
                EmptyViewManagerV2.OnActionListener {
                // Every reload type is handled the same way, by fetching the whole list again.
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })
        mAdapter?.setOnItemClickListener(this)
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * The presenter calls this when a page load ends. noMoreData is applied before finishLoadMore
     * ends the loading state.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.setNoMoreData(noMoreData)
        findViewById<RefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    /**
     * Requesting in onResume rather than in onCreateExecute covers the first display as well, and
     * also reloads the list each time the screen comes back to the front, such as after the detail
     * page closes.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.requestList()
    }


    /**
     * The item's id is passed as the detailId extra, and the index is not used.
     */
    override fun onItemClick(index: Int, item: LaborSignupBean) {
        ARouter.getInstance().build("/user/my/labor/signup/detail")
            .withInt("detailId", item.id)
            .navigation()
    }

}

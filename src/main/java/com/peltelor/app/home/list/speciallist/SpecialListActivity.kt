/*
 * Shows a two-column grid of special list items that pages through SpecialListPresenter.
 * onCreateExecute builds the views and listeners, then asks the presenter for the first data.
 * Pull-down, pull-up and the empty view's reload action all go back to the presenter. The
 * presenter then calls the completion methods here to stop the refresh indicators. Tapping an item
 * opens SpecialDetailActivity for that item's id.
 */
package com.peltelor.app.home.list.speciallist

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.SpecialListBean
import com.peltelor.app.home.detail.special.SpecialDetailActivity
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/home/specialList")
class SpecialListActivity : BaseMVPActivity<SpecialListPresenter>(), ISpecialListUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<SpecialListBean> {

    private var mAdapter: SpecialListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    /**
     * The presenter fills the list through this getter (ui.adapter?.), so any list update that
     * arrives before onCreateExecute assigns mAdapter is dropped.
     */
    override fun getAdapter(): BaseRecyclerAdapter<SpecialListBean>? = mAdapter

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    @SuppressLint("SetTextI18n")
    override fun getTotalSize(size: Int) {
        findViewById<RoundTextView>(R.id.tv_total)!!.text = "特产 : $size"
    }

    private var totalSize = 0

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_special_list)
        findViewById<TopView>(R.id.top_view)?.let {
            it.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    // Moves the top bar down by the status bar height so the status bar does not
                    // cover it; the params are set back on the view below so it lays out again
                    // with the new margin.
                    it.topMargin += ImmerseUtils.getStatusBarHeight()
                    findViewById<TopView>(R.id.top_view)?.layoutParams = it
                }
            }
        }
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener {
            finishActivity()
        }

        // Both gestures are enabled and routed to onRefresh and onLoadMore below, which only
        // forward to the presenter.
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)


        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            findViewById<FrameLayout>(R.id.fl_list_empty_root), object :
                EmptyViewManagerV2.OnActionListener {
                // The reload type is ignored: every reload shows the loading dialog and repeats
                // the list request.
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }

            }
        )

        mAdapter = SpecialListAdapter(this)
        findViewById<RecyclerView?>(R.id.rv_list)?.let {
            it.adapter = mAdapter
            // Two items per row.
            it.layoutManager = GridLayoutManager(this, 2)
        }

        mAdapter?.setOnItemClickListener(this)

        // First load; the presenter decides by page whether to show its loading dialog.
        mPresenter.requestList()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * noMoreData from the presenter stops the footer from offering further pages after the last
     * one, and success decides whether the load-more animation ends as done or failed.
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

    override fun onItemClick(index: Int, item: SpecialListBean) {
        val intent = Intent()
        intent.setClass(this, SpecialDetailActivity::class.java)
        // The only data passed is the item's id, under the key "id".
        intent.putExtra("id", item.id)
        startActivity(intent)
    }

    override fun getPageName(): String {
        return "SpecialListActivity"
    }
}

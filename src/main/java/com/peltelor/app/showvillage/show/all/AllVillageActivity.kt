/*
 * Shows every village in a list, with village and person totals at the top, and opens the village
 * detail route when a row is tapped. onCreateExecute builds the views, wires the adapter, refresh
 * layout and empty view, then asks the presenter for the list. The presenter sends its results
 * back through resetList, addList and setTopData, which write into this screen's own
 * AllVillageAdapter. Only pull-down refresh is switched on.
 */
package com.peltelor.app.showvillage.show.all

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.showvillage.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/showvillage/all")
class AllVillageActivity : BaseMVPActivity<AllVillagePresenter>(), IAllVillageUI,
    OnRefreshListener, OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<AllVillageBean.VillageListBean> {

    private var mEmptyViewManager: EmptyViewManagerV2? = null

    private var mAdapter: AllVillageAdapter? = null

    /**
     * The adapter is created before the first request, because the presenter's results are written
     * into mAdapter.
     */
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.showvillage_activity_all)

        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@AllVillageActivity)
            mAdapter = AllVillageAdapter(this@AllVillageActivity)
            adapter = mAdapter
        }

        findViewById<RefreshLayout>(R.id.srl_list)?.run {
            // Load-more is switched off and no load-more listener is registered, so this layout
            // never calls onLoadMore; refreshing calls onRefresh through the listener set below.
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener(this@AllVillageActivity)
        }

        // Reloading from the empty view shows the loading dialog itself and asks the presenter for
        // the list again.
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater, findViewById(R.id.fl_list_empty_root),
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            }
        )

        mAdapter?.setOnItemClickListener(this)

        mPresenter.requestList()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        super.onLoadMoreCompleted(success, noMoreData)
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    /**
     * Ends the pull-down animation with the presenter's success flag.
     */
    override fun onRefreshCompleted(success: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    /**
     * Returns null because the rows hold VillageListBean items and are handed to mAdapter through
     * resetList and addList instead.
     */
    override fun getAdapter(): BaseRecyclerAdapter<AllVillageBean>? = null

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    override fun resetList(list: ArrayList<AllVillageBean.VillageListBean>?) {
        mAdapter?.resetList(list)
    }

    override fun addList(list: ArrayList<AllVillageBean.VillageListBean>?) {
        mAdapter?.addList(list)
    }

    /**
     * The counts are written through string templates, so a null count shows as the text null.
     */
    override fun setTopData(villageCounts: Int?, personCounts: Int?) {
        findViewById<TextView>(R.id.tv_village_counts).text = "$villageCounts"
        findViewById<TextView>(R.id.tv_person_counts).text = "$personCounts"
    }

    /**
     * The village id is passed to the detail route as a string extra named detailId.
     */
    override fun onItemClick(index: Int, item: AllVillageBean.VillageListBean) {
        ARouter.getInstance().build("/showvillage/detail")
            .withString("detailId", item.id.toString())
            .navigation()
    }
}

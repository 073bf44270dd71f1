/*
 * Hosts the labor list screen: it inflates a refreshable RecyclerView, forwards pull-down and
 * pull-up gestures to the presenter, and answers the presenter's filter queries. The category id
 * comes from the arguments bundle set by getInstance, and the name filter is set through
 * requestList(String?). Views, adapter and empty-view manager are built in onViewCreated before
 * the first request, because the presenter hands results to the list through getAdapter. Tapping a
 * row routes to the detail page.
 */
package com.peltelor.app.personal.show.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.personal.R
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout as CommonRefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/personal_service/list")
class LaborHallListFragment : BaseMVPFragment<LaborHallListPresenter>(), ILaborHallListUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<LaborHallBean> {

    /**
     * Stays null until onViewCreated, so a request finishing earlier finds no adapter to fill.
     */
    private var mAdapter: LaborHallListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null
    /**
     * Filters start empty; in this class only goodsName changes, through requestList(String?), so
     * province, city and area are sent as empty strings.
     */
    private var goodsProvince = ""
    private var goodsCity = ""
    private var goodsArea = ""
    private var goodsName = ""

    companion object {
        /**
         * catId is kept in the arguments bundle, which a restored fragment gets back. A null catId
         * is passed through to the request as is.
         */
        fun getInstance(catId: Int?): LaborHallListFragment = LaborHallListFragment().apply {
            arguments = Bundle().apply { putSerializable("catId", catId) }
        }
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.personal_fragment_labor_hall_list, container, false)
    }

    override fun getAdapter(): BaseRecyclerAdapter<LaborHallBean>? = mAdapter

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    /**
     * Reads back the Serializable stored by getInstance; a missing bundle or key yields null.
     */
    override fun getCatId() = arguments?.getSerializable("catId") as Int?

    override fun getGoodsProvince() = goodsProvince

    override fun getGoodsCity() = goodsCity

    override fun getGoodsArea() = goodsArea

    override fun getGoodsName() = goodsName

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pull-up asks the presenter for the next page.
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // The no-more-data flag is set before the load-more state is finished.
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.setNoMoreData(noMoreData)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-down asks the presenter to reload.
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall).finishRefresh(success)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turns on both gestures and routes them to this fragment's onRefresh and onLoadMore.
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.setEnableLoadMore(true)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.setEnableRefresh(true)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.setOnRefreshListener(this)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_labor_hall)?.setOnLoadMoreListener(this)

        // The reload action ignores the reload type: it always shows the loading dialog and
        // requests the list again.
        mEmptyViewManager = EmptyViewManagerV2(
            getLayoutInflater(),
            requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root),
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })

        // The adapter is attached and given its click listener before the first request, which
        // fills it through getAdapter.
        requireView().findViewById<RecyclerView>(R.id.rv_labor_hall).layoutManager = LinearLayoutManager(context)
        mAdapter = LaborHallListAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.rv_labor_hall).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)

        // Starts the first load once views, adapter and empty-view manager exist.
        mPresenter?.requestList()
    }

    fun requestList(goodsName: String?) {
        // Null becomes an empty string, so requestList(null) sends an empty goodsName with the new
        // request.
        this.goodsName = goodsName ?: ""
        mPresenter?.requestList()
    }

    override fun onItemClick(index: Int, item: LaborHallBean) {
        // Opens the detail route, passing the tapped row's id as detailId.
        ARouter.getInstance().build("/personal_service/labor_detail")
            .withInt("detailId", item.id)
            .navigation()
    }
}

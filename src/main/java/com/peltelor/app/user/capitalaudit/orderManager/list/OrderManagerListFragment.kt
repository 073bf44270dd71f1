/*
 * Shows one paged order list for a single status. The fragment wires pull-to-refresh, load-more
 * and an empty view to its presenter, and it gives the presenter its adapter, empty-view manager
 * and status filter through the UI interface. The presenter calls the completion methods back, and
 * these stop the refresh indicators. The list is requested on every resume, and tapping a row
 * opens the detail screen with that order's id.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.OrderManagerListBean
import com.peltelor.app.user.capitalaudit.orderManager.detail.OrderManagerDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class OrderManagerListFragment :
    BaseMVPFragment<OrderManagerListPresenter>(),
    IOrderManagerListUI,
    OnRefreshListener,
    OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<OrderManagerListBean>{


    private var mAdapter: OrderManagerListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null
    /**
     * Both values are read from arguments on each access, so they are null until getInstance has
     * set the Bundle.
     */
    private  val title: String? get() = arguments?.getString("title")
    private  val catId: String? get() = arguments?.getString("catId")


    companion object{
        /**
         * title and catId are Bundle arguments, so a fragment the system restores gets them back.
         */
        fun getInstance(title:String,catId:String):OrderManagerListFragment{
            val sf = OrderManagerListFragment()
            sf.arguments = Bundle().apply { putString("title", title); putString("catId", catId) }

            return sf
        }
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_order_manager_list, container, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * The no-more-data flag is set before finishLoadMore, so loading finishes with that flag
     * already in place.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.setNoMoreData(noMoreData)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.finishRefresh(success)
    }

    /**
     * Nothing else in this fragment starts the first load. This call on every resume, the first
     * one included, fetches the list, and coming back from the detail screen fetches it again.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.requestList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Enables both gestures and routes them to onRefresh and onLoadMore, which pass them on to
        // the presenter's pull-down and pull-up handlers.
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.setOnRefreshListener(this)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.setOnLoadMoreListener(this)
        // The empty view's reload action shows the loading dialog and requests the list again,
        // whatever reload type it receives.
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater, requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root)!!,
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    this@OrderManagerListFragment.showLoadingDialog(true)
                    this@OrderManagerListFragment.mPresenter?.requestList()
                }
            })


        mAdapter = OrderManagerListAdapter(getActivity()!!)

        requireView().findViewById<RecyclerView>(R.id.rv_list)?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        }
        mAdapter?.setOnItemClickListener(this)

    }

    /**
     * The presenter reaches the list through these getters, so both return null until
     * onViewCreated has built the adapter and the empty-view manager.
     */
    override fun getAdapter(): BaseRecyclerAdapter<OrderManagerListBean>? {
        return mAdapter
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    /**
     * A null catId yields the four-letter string "null" rather than null, because Kotlin defines
     * toString on a nullable receiver.
     */
    override fun getOrderStatus(): String {
        return catId.toString()
    }

    /**
     * Passes the order id as the "id" extra to the detail screen.
     */
    override fun onItemClick(index: Int, item: OrderManagerListBean) {
        val intent = Intent()
        intent.setClass(getActivity()!!, OrderManagerDetailActivity::class.java)
        intent.putExtra("id",item.id )

        startActivity(intent)
    }
}

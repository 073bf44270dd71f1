/*
 * Shows one paged list of notifications for a single village and notify type, both read from the
 * fragment arguments. Pull-down and pull-up gestures on the refresh layout are forwarded to the
 * presenter, and onRefreshCompleted and onLoadMoreCompleted end them. onViewCreated creates the
 * adapter and empty view manager before the first requestList, so getAdapter and
 * getEmptyViewManager return null only before that point. Tapping a row opens the rich text route
 * for that item.
 */
package com.peltelor.app.showvillage.show.detail.notify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VillageNotifyListFragment :BaseMVPFragment<VillageNotifyListPresenter>(),IVillageNotifyListUI
    ,OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<DynamicBean>{
    // Both managers stay null until onViewCreated assigns them.
    private var mEmptyViewManager: EmptyViewManagerV2? = null
    private var mAdapter: VillageNotifyListAdapter? = null

    companion object{
        /**
         * The only place notifyType and villageId are set, in the arguments, which a restored
         * fragment gets back; getType and getVillageId read them back.
         */
        fun getInstance(notifyType:String,villageId: String): VillageNotifyListFragment {
            val villageNotifyListFragment = VillageNotifyListFragment()
            villageNotifyListFragment.arguments = Bundle().apply { putString("notifyType", notifyType); putString("villageId", villageId) }
            return villageNotifyListFragment
        }
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.showvillage_fragment_village_notify, container, false)
    }

    override fun getAdapter(): BaseRecyclerAdapter<DynamicBean>? = mAdapter

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the next page; onLoadMoreCompleted is the matching hook that ends it.
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // Records whether more pages exist, then ends the load-more state with the given outcome.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.setNoMoreData(noMoreData)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // onRefreshCompleted is the matching hook that ends this refresh.
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify).finishRefresh(success)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both gestures are enabled and routed to this fragment's onRefresh and onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_village_notify)?.setOnLoadMoreListener(this)

        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root),
            object : EmptyViewManagerV2.OnActionListener {
                // Reloading from the empty view shows a loading dialog first, which the pull
                // gestures do not do, and then requests the list again.
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_village_notify)
            .layoutManager = LinearLayoutManager(context)

        // context!! throws if the fragment is not attached; during onViewCreated it is attached.
        mAdapter = VillageNotifyListAdapter(context!!)
        mAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_village_notify).adapter = mAdapter
        // The first request comes last, after the adapter and empty view manager exist, so the
        // presenter's results have somewhere to go.
        mPresenter?.requestList()


    }

    // Opens the rich text page with the item's id and title as route parameters.
    override fun onItemClick(index: Int, item: DynamicBean) {
        ARouter.getInstance()
            .build("/showvillage/richtext")
            .withInt("richId",item.id)
            .withString("richTitle",item.title)
            .navigation()
    }

    // Both getters fall back to empty when the arguments or the key are missing, for example in a
    // fragment built without getInstance.
    override fun getType(): String= arguments?.getString("notifyType") ?: ""

    override fun getVillageId(): String = arguments?.getString("villageId") ?: ""
}

/*
 * Shows a pull-to-refresh list of village tours of one type and opens the detail screen on a tap.
 * Pull gestures on the refresh layout go to the presenter, and the presenter reports back through
 * the completion callbacks to stop the spinners. The presenter also reaches the adapter and the
 * empty-view manager through the getters. Both are created in onViewCreated, so they are null
 * before the view exists. The first request is sent at the end of onViewCreated, and the empty
 * view's reload action repeats it.
 */
package com.peltelor.app.home.list.tourlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltelor.app.home.R
import com.peltelor.app.home.bean.VillageTourListBean
import com.peltelor.app.home.detail.tour.TourDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VillageTourFragment : BaseMVPFragment<VillageTourListPresenter>(), ITourUI,
    OnRefreshListener, OnLoadMoreListener ,
    BaseRecyclerAdapter.OnItemClickListener<VillageTourListBean> {

    companion object {
        /**
         * Title and type go into the arguments, which a restored fragment gets back, and must be
         * set before the view is created, since getType() returns chooseType.
         */
        fun getInstance(title: String, type: String): VillageTourFragment {
            val fragment = VillageTourFragment()
            fragment.arguments = Bundle().apply { putString("title", title); putString("chooseType", type) }
            return fragment
        }
    }

    private var mAdapter: VillageHouseListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    /**
     * A missing argument reads as an empty string, so getType() never returns null in practice.
     */
    val title: String get() = arguments?.getString("title") ?: ""
    val chooseType: String get() = arguments?.getString("chooseType") ?: ""

    override fun getAdapter(): BaseRecyclerAdapter<VillageTourListBean>? {
        return mAdapter
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * The no-more-data flag is set before finishing, so the footer shows the end state once
     * loading stops.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.apply {
            setNoMoreData(noMoreData)
            finishLoadMore(success)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    /**
     * The layout is looked up from the view each time, so this must only be called while the view
     * exists, or requireView throws.
     */
    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.apply {
            finishRefresh(success)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both refresh directions are enabled here and routed back to this fragment's own listener
        // methods.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.apply {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            setOnRefreshListener(this@VillageTourFragment)
            setOnLoadMoreListener(this@VillageTourFragment)
        }


        val inflater = layoutInflater
        val parent = requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root)
        // Reload from the empty view shows a loading dialog and asks for the first page again
        // instead of the next one.
        mEmptyViewManager = EmptyViewManagerV2(inflater, parent, object : EmptyViewManagerV2.OnActionListener {
            override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                showLoadingDialog(true)
                mPresenter?.requestList()
            }
        })
        // The adapter is given the activity as its context, and the !! throws if the fragment is
        // not attached.
        val mActivity = activity!!
        mAdapter = VillageHouseListAdapter(mActivity)
        requireView().findViewById<RecyclerView?>(R.id.rv_list).apply {
            this?.adapter = mAdapter
            this?.layoutManager =  LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        }
        mAdapter?.setOnItemClickListener(this)
        // The first load runs only after the adapter and empty-view manager exist, so the
        // presenter's results have somewhere to go.
        mPresenter.requestList()
    }

    /**
     * Only the item id is passed to the detail screen, under the key "id".
     */
    override fun onItemClick(index: Int, item: VillageTourListBean) {
        val intent = Intent()
        intent.setClass(activity, TourDetailActivity::class.java)
        intent.putExtra("id",item.id)
        startActivity(intent)
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_village_tour, container, false)

        return rootView
    }

    override fun getType(): String? {
        return chooseType
    }
}

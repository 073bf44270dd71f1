/*
 * Shows the signed-in user's home village: a panel with village detail and a two-column list of
 * dynamic items when the user has joined, or a join prompt when not. updateStatus is the central
 * switch: it runs when the view is created, on every EventJoinVillageStatus event, and from the
 * presenter after an unbind succeeds. HometownPresenter does the requests and reports back through
 * the IHometownUI callbacks, such as updateDetail, onRefreshCompleted and onLoadMoreCompleted. It
 * reaches the list through getAdapter. The adapter, the refresh listeners and the empty-view
 * manager are built once, on the first joined evaluation; later calls only fetch the data again.
 */
package com.peltelor.app.showvillage.show.hometown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.app.showvillage.show.village.ShowVillageAdapter
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.event.EventJoinVillageStatus
import com.peltelor.common.widget.refresh.RefreshLayout as CommonRefreshLayout
import com.peltelor.core.UserManager
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家乡首页
 */
@Route(path = "/hometown/town")
class HometownFragment
    : BaseMVPFragment<HometownPresenter>(),
    IHometownUI,
    OnRefreshListener,
    OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<DynamicBean> {

    // Stays null while the user has not joined, so the presenter's ui.adapter?. calls do nothing
    // until updateStatus has built it.
    private var mAdapter: ShowVillageAdapter? = null
    // Wraps the fl_list_empty_root container; its reload action shows the loading dialog and asks
    // the presenter for the list again.
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    // This is how the presenter side reaches the list; it returns null until updateStatus has run
    // for a joined user.
    override fun getAdapter(): BaseRecyclerAdapter<DynamicBean>? = mAdapter

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.showvillage_fragment_hometown, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops delivery of join-status events; registration happens in onViewCreated.
        unregisterEventBus()
    }

    // Delivered on the main thread because updateStatus touches views; the event's fields are
    // ignored and the status is read again from UserManager.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJoinVillage(event: EventJoinVillageStatus) {
        updateStatus()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // noMoreData comes from the presenter's isNoMoreData check; it is set before the load-more
        // animation is finished.
        view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.setNoMoreData(noMoreData)
        view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            checkUpdate()
        }
    }

    // The status is evaluated here once; after that only join events or a successful unbind re-run
    // it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEventBus()
        updateStatus()
    }

    // data may be null, in which case all three text views are given null text.
    override fun updateDetail(data: VillageDetailBean?) {
        view?.findViewById<TextView>(R.id.tv_name)?.text = data?.villageName
        view?.findViewById<TextView>(R.id.tv_desc)?.text = data?.villageWords
        view?.findViewById<TextView>(R.id.tv_info)?.text = data?.villageDesc

        // Opens the village detail page, passing the id as a string under "detailId".
        view?.findViewById<TextView>(R.id.tv_name)?.setOnClickListener {
            ARouter
                .getInstance()
                .build("/showvillage/detail")
                .withString("detailId", data?.id.toString())
                .navigation()
        }

        view?.findViewById<TextView>(R.id.btn_unbind)?.setOnClickListener {
            // The id to unbind comes from UserManager's user, not from the loaded detail.
            mPresenter?.unbindVillage(UserManager.getInstance().user.villageId)
        }
    }

    override fun updateStatus() {
        // isVillageIn picks which of the two panels is visible.
        val isJoin = UserManager.getInstance().user.isVillageIn()
        if (isJoin) {
            view?.findViewById<ConstraintLayout>(R.id.cl_join_true)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.cl_join_false)?.visibility = View.GONE

            // The detail is fetched again on every joined evaluation, so it refreshes after each
            // join event.
            mPresenter?.getMyVillageDetail()

            // This guard keeps repeated joined evaluations from rebuilding the layout manager,
            // adapter, listeners and empty view.
            if (mAdapter == null) {
                // Two columns, scrolling vertically.
                view?.findViewById<RecyclerView>(R.id.rv_list)?.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                mAdapter = ShowVillageAdapter(requireContext())
                view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter = mAdapter

                view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
                view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
                view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
                view?.findViewById<CommonRefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)

                if (mEmptyViewManager == null) {
                    mEmptyViewManager = EmptyViewManagerV2(
                        layoutInflater,
                        requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root),
                        object : EmptyViewManagerV2.OnActionListener {
                            override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                                showLoadingDialog(true)
                                mPresenter?.requestList()
                            }
                        })
                }

                // Item clicks land in onItemClick below.
                mAdapter?.setOnItemClickListener(this)
            }

            // The list is requested on every joined evaluation, including the first one after
            // setup.
            mPresenter?.requestList()
        } else {
            view?.findViewById<ConstraintLayout>(R.id.cl_join_true)?.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.cl_join_false)?.visibility = View.VISIBLE
            // In the not-joined branch only the join button is wired; an existing adapter and its
            // list are left in place.
            view?.findViewById<TextView>(R.id.tvDialogSingleButton)?.setOnClickListener {
                ARouter
                    .getInstance()
                    .build("/showvillage/join")
                    .navigation()
            }
        }
    }

    // index is not used; the rich-text page gets the item id as "richId" and the title as
    // "richTitle".
    override fun onItemClick(index: Int, item: DynamicBean) {
        ARouter.getInstance().build("/showvillage/richtext").withInt("richId", item.id)
            .withString(
                "richTitle",
                item.title
            ).navigation()
    }

    private fun checkUpdate() {

    }

    override fun getPageName(): String = "HometownFragment"

    // Plain factory; it passes no arguments to the fragment.
    companion object {
        fun getInstance(): HometownFragment =
            HometownFragment()
    }
}

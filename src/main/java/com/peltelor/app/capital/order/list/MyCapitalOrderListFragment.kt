/*
 * Holds one tab's order list, a pull-to-refresh RecyclerView fed by MyCapitalOrderPresenter.
 * Gestures, retries and resumes are forwarded to the presenter. The presenter calls back for
 * getOrderStatus and getAdapter, and it reports completion through onRefreshCompleted and
 * onLoadMoreCompleted. The adapter and the empty-view manager are created in onViewCreated, so
 * those getters return null before the view exists. Tapping a row opens the detail screen for that
 * order.
 */
package com.peltelor.app.capital.order.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.app.capital.order.detail.MyCapitalOrderDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyCapitalOrderListFragment : BaseMVPFragment<MyCapitalOrderPresenter>(),
    IMyCapitalOrderUI, OnRefreshListener, OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<MyCapitalOrderBean> {

    private var mEmptyViewManager: EmptyViewManagerV2? = null

    private var mAdapter: MyCapitalOrderListAdapter? = null

    /**
     * Both values are read from the arguments on each access, and they are null if the fragment
     * was not created through getInstance.
     */
    private val title: String? get() = arguments?.getString("title")
    private val catId: String? get() = arguments?.getString("catId")

    /**
     * The list is requested again on every resume, including when the user comes back from the
     * detail screen.
     */
    override fun onResume() {
        super.onResume()

        mPresenter.requestList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each line looks the refresh layout up again, and the safe calls do nothing if the layout
        // has no srl_list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)

        val layoutInflater = layoutInflater
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root),
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    // A retry from the empty view shows the loading dialog here itself, while the
                    // presenter shows it only when needShowLoadingDialog allows it for the page.
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            }
        )

        // The adapter is built with the host activity as its context and attached before the
        // layout manager is set.
        mAdapter = MyCapitalOrderListAdapter(requireActivity())
        requireView().findViewById<RecyclerView?>(R.id.rv_list)?.apply {
            setAdapter(mAdapter)
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        mAdapter?.setOnItemClickListener(this)
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_capital_list, container, false)
    }

    override fun getAdapter(): BaseRecyclerAdapter<MyCapitalOrderBean>? {
        return mAdapter
    }

    /**
     * catId is the tab id text, such as "0" or "1". If the arguments lack it, toString turns null
     * into the literal text "null", and that text is what the request sends.
     */
    override fun getOrderStatus(): String {
        return catId.toString()
    }

    /**
     * Both gestures go to the base presenter, which chooses the page to load.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // setNoMoreData is applied before finishLoadMore, so the footer ends in the state that the
        // presenter computed.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.setNoMoreData(noMoreData)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    override fun onItemClick(index: Int, item: MyCapitalOrderBean) {
        val intent = Intent()
        intent.setClass(activity, MyCapitalOrderDetailActivity::class.java)
        // Only the order's id is passed, under the key "id".
        intent.putExtra("id", item.id)
        startActivity(intent)
    }

    companion object {

        /**
         * title and catId are kept in the fragment arguments, so a fragment the system restores
         * gets them back.
         */
        fun getInstance(
            title: String,
            catId: String
        ): MyCapitalOrderListFragment {
            val fragment = MyCapitalOrderListFragment()
            fragment.arguments = Bundle().apply { putString("title", title); putString("catId", catId) }
            return fragment
        }
    }
}

/*
 * Shows a pull-to-refresh, paged list for one category, driven by CapitalListPresenter. After the
 * view is created it wires refresh and load-more, an empty view and the adapter, then asks for the
 * device location. Once a location result arrives, it stores any coordinates and makes the first
 * list request. The presenter pulls catId, name, lat and lon through the getter overrides and
 * reports back through onRefreshCompleted and onLoadMoreCompleted. Tapping a row opens
 * CapitalDetailActivity.
 */
package com.peltelor.app.capital.home.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.location.BDLocation
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalListBean
import com.peltelor.app.capital.home.detail.CapitalDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.thirdplatform.baidu.LocationManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_capital_list.*

class CapitalCatListFragment : BaseMVPFragment<CapitalListPresenter>(), ICapitalListUI,
    OnRefreshListener, OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<CapitalListBean> {
    // Set only by getInstance, as is catId, in the arguments, which a restored fragment gets back.
    val title: String get() = arguments?.getString("title") ?: ""

    private var name: String? = null

    // These stay null until a non-null location arrives, so any request made before that, or after
    // a failed fix, goes out without coordinates.
    private var lat: Double? = null
    private var lon: Double? = null

    // Read from the arguments on each call, so it survives recreation like title.
    override fun getCatId(): String? = arguments?.getString("catId")
    override fun getName(): String? = name
    override fun getLat(): Double? = lat
    override fun getLon(): Double? = lon


    /**
     * 数据适配器
     */
    private var mAdapter: CapitalListAdapter? = null

    private var mEmptyViewManager: EmptyViewManagerV2? = null


    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_capital_list, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    override fun getAdapter(): BaseRecyclerAdapter<CapitalListBean>? = mAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        srl_list?.setEnableLoadMore(true)
        srl_list?.setEnableRefresh(true)
        srl_list?.setOnRefreshListener(this)
        srl_list?.setOnLoadMoreListener(this)
        // Reload shows the loading dialog and requests again with whatever lat and lon are stored
        // at that moment.
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            view.findViewById(R.id.fl_list_empty_root),
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)

                    mPresenter?.requestList()
                }
            })
        // Needs the fragment to be attached, because activity!! throws otherwise.
        mAdapter = CapitalListAdapter(activity!!)
        rv_list?.setAdapter(mAdapter)
        rv_list?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_list?.setAdapter(mAdapter)
        rv_list?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Either branch calls requestList exactly once, so the first load waits for the location
        // result, whether or not it succeeds.
        LocationManager().startLocation { location: BDLocation? ->
            if (location != null) {
                Logger.i(
                    "LocationManager.TAG", "#" + Thread.currentThread().name
                            + "##Location info - adCode:" + location.adCode + ",address:" + location.address.city
                            + " ,longitude:" + location.getLongitude() + ",latitude:" + location.getLatitude() +
                            ",city:" + location.getCity() + ",distinct:" + location.getDistrict() + ",cityCode:" + location.getCityCode()
                )
                lat = location.getLatitude()
                lon = location.getLongitude()
                mPresenter.requestList()
            }
            // On a failed fix the list is still requested, without coordinates, and a short toast
            // is shown.
            if (location == null) {
                mPresenter.requestList()
                ToastUtils.toastShort("定位失败")
            }
        }

        mAdapter?.setOnItemClickListener(this)

    }

    // Paging state lives in the presenter, which answers through onRefreshCompleted.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        srl_list?.finishRefresh(success)
    }

    // Sets the no-more-data flag first, then closes the load-more with its success state.
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        srl_list?.setNoMoreData(noMoreData)
        srl_list?.finishLoadMore(success)
    }

    override fun onItemClick(index: Int, item: CapitalListBean) {
        val intent = Intent()
        intent.setClass(activity, CapitalDetailActivity::class.java)
        // The detail screen receives the item id under the "id" extra.
        intent.putExtra("id", item.id)
        startActivity(intent)
    }


    companion object {
        /**
         * Puts both values in the arguments bundle rather than in fields, which keeps them across
         * fragment recreation.
         */
        fun getInstance(title: String, catId: String): CapitalCatListFragment {
            val fragment = CapitalCatListFragment()
            fragment.arguments = Bundle().apply { putString("title", title); putString("catId", catId) }
            return fragment
        }

    }

}

/*
 * Shows a searchable capital list that waits for the device location before its first load. On
 * create it wires the refresh layout, the empty view and the adapter, then starts location. The
 * location callback stores latitude and longitude and triggers the first request even when no
 * location arrives. Search and reset change the name filter and reload. The presenter reads the
 * filters back through the ICapitalListUI getters and reports results through onRefreshCompleted
 * and onLoadMoreCompleted.
 */
package com.peltelor.app.capital.home.list

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalListBean
import com.peltelor.app.capital.home.detail.CapitalDetailActivity
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.common.KeyboardManager
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.baidu.LocationManager
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CapitalSearchListActivity : BaseMVPActivity<CapitalListPresenter>(), ICapitalListUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<CapitalListBean> {

    private var mAdapter: CapitalListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null
    override fun getAdapter(): BaseRecyclerAdapter<CapitalListBean>? = mAdapter
    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager
    /**
     * The category filter is fixed at "-1" for this screen, and nothing here changes it.
     */
    override fun getCatId(): String? = "-1"
    /**
     * Returns the last submitted search text, which is null until a search or reset runs.
     */
    override fun getName(): String? = name

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_capital_search)

        // The back image in the top bar closes this screen.
        findViewById<TopView>(R.id.top_view_settings)?.setLeftImageClickListener {
            finishActivity()
        }
        // Pull-down refresh and pull-up load-more are both enabled and routed to this activity's
        // onRefresh and onLoadMore.
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)

        val layoutInflater = this.layoutInflater
        val flRoot = findViewById<FrameLayout>(R.id.fl_list_empty_root)
        // The empty view lives in fl_list_empty_root. Its reload action shows a loading dialog and
        // asks the presenter for the list again with the current filters.
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            flRoot,
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(reloadType: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })

        // The adapter is set before location starts, so getAdapter returns it by the time any
        // reply arrives.
        mAdapter = CapitalListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_list)?.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The first list request waits on this callback. lat and lon are set only when a location
        // arrives, so after a failure a short toast is shown and the request runs with null
        // coordinates.
        LocationManager().startLocation {
            if (it != null) {
                Logger.i(
                    "LocationManager.TAG", "#${Thread.currentThread().name}##" +
                            "Location info - adCode:${it.adCode}," +
                            "address:${it.address.city} ," +
                            "longitude:${it.longitude}," +
                            "latitude:${it.latitude}," +
                            "city:${it.city},distinct:${it.district},cityCode:${it.cityCode}"
                )
                lat = it.latitude
                lon = it.longitude
            }
            if (it == null) {
                ToastUtils.toastShort("定位失败")
            }
            // This runs in both branches, so the list loads whether or not location succeeds.
            mPresenter.requestList()
        }

        mAdapter?.setOnItemClickListener(this)

        // Only the keyboard's search action is handled: it hides the keyboard, stores the typed
        // text as the name filter and reloads. Any other action returns false and falls through to
        // default handling.
        findViewById<TextView>(R.id.et_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardManager.hideKeyboard(
                        this@CapitalSearchListActivity,
                        findViewById<TextView>(R.id.et_search)
                    )
                    name = findViewById<TextView>(R.id.et_search).text.toString()
                    mPresenter.requestList()
                    true
                } else {
                    false
                }
            }

        })
        // Reset empties both the field and the name filter, keeps the location filters as they
        // are, then reloads.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.et_search).text = ""
                name = ""

                mPresenter.requestList()
            }

        })
    }

    /**
     * Pull gestures are passed straight to the presenter's pull-down and pull-up methods.
     */
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    /**
     * The no-more-data flag is set before load-more is finished, so the layout knows whether
     * further pages exist.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        findViewById<RefreshLayout>(R.id.srl_list)?.setNoMoreData(noMoreData)
        findViewById<RefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    /**
     * Opens the detail screen with the tapped entry's id under the extra key "id".
     */
    override fun onItemClick(position: Int, itemData: CapitalListBean) {
        startActivity(Intent().apply {
            setClass(this@CapitalSearchListActivity, CapitalDetailActivity::class.java)
            putExtra("id", itemData.id)
        })
    }

    /**
     * The coordinates stay null until the location callback supplies them.
     */
    override fun getLat(): Double? {
        return lat
    }

    override fun getLon(): Double? {
        return lon
    }

    /**
     * Search state read by the presenter: lat and lon come from the location callback and name
     * from the search box, and all three start null.
     */
    private var lat: Double? = null
    private var lon: Double? = null
    private var name: String? = null
}

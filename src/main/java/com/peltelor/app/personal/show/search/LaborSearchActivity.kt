/*
 * Search screen for labor hall entries, where LaborSearchPresenter reads the query through the
 * ILaborSearchUI getters. Typing, the keyboard search key and the empty view's reload all call
 * requestList. Pull-down and pull-up are handed to the presenter, and it reports back through
 * onRefreshCompleted and onLoadMoreCompleted, which end the SmartRefreshLayout animations. Tapping
 * a row routes to the detail page with the item's id.
 */
package com.peltelor.app.personal.show.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.personal.R
import com.peltelor.app.personal.show.list.LaborHallBean
import com.peltelor.app.personal.show.list.LaborHallListAdapter
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.common.KeyboardManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.personal_activity_labor_search.*

@Route(path = "/personal_service/labor_search")
class LaborSearchActivity : BaseMVPActivity<LaborSearchPresenter>(), ILaborSearchUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<LaborHallBean> {

    // Both are null until onCreateExecute builds them, and the recycler base reads them through
    // the getters below.
    private var mAdapter: LaborHallListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null
    // These start as empty strings, and nothing in this class assigns them, so the region getters
    // return them as they are.
    private var goodsProvince = ""
    private var goodsCity = ""
    private var goodsArea = ""
    private var goodsName = ""

    override fun getAdapter(): BaseRecyclerAdapter<LaborHallBean>? = mAdapter

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    // Reads the search box fresh on each call and trims it, so "  welder " gives "welder" and null
    // text gives "".
    override fun getGoodsName(): String = et_search.text?.toString()?.trim() ?: ""

    override fun getGoodsProvince(): String = goodsProvince

    override fun getGoodsCity(): String = goodsCity

    override fun getGoodsArea(): String = goodsArea

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.personal_activity_labor_search)
        top_view.setLeftImageClickListener { finish() }
        rv_list.layoutManager = LinearLayoutManager(this)
        mAdapter = LaborHallListAdapter(this)
        rv_list.adapter = mAdapter
        srl_list?.setEnableLoadMore(true)
        srl_list?.setEnableRefresh(true)
        srl_list?.setOnRefreshListener(this)
        srl_list?.setOnLoadMoreListener(this)
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            fl_list_empty_root,
            object : EmptyViewManagerV2.OnActionListener {
                // Reload shows the loading dialog and then repeats the same list request.
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })
        mAdapter?.setOnItemClickListener(this)
        // The first load runs once the adapter, refresh listeners and empty view are in place.
        mPresenter.requestList()
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardManager.hideKeyboard(this@LaborSearchActivity, et_search)
                mPresenter.requestList()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        et_search?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val keywords = et_search.text?.toString()?.trim() ?: ""
                // The clear button is enabled only for non-blank text, so "  " leaves it disabled.
                if (keywords.isNotEmpty()) {
                    iv_clean_keyword.isEnabled = true
                } else {
                    iv_clean_keyword.isEnabled = false
                }
                // Every edit requests the list again, including one that empties the box.
                mPresenter.requestList()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) = Unit
        })
        // The clear button starts disabled until afterTextChanged sees non-blank text.
        iv_clean_keyword.isEnabled = false
        // Setting "" fires afterTextChanged, which disables this button and requests the list with
        // an empty name.
        iv_clean_keyword.setOnClickListener { et_search.setText("") }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // The no-more-data flag is applied before the load-more footer is finished.
        srl_list?.setNoMoreData(noMoreData)
        srl_list?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        srl_list?.finishRefresh(success)
    }

    // The position is ignored; only the item's id is passed, as "detailId".
    override fun onItemClick(index: Int, item: LaborHallBean) {
        ARouter.getInstance()
            .build("/personal_service/labor_detail")
            .withInt("detailId", item.id)
            .navigation()
    }
}

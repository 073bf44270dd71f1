/*
 * Screen listing villages the user can apply to join, filtered by the text in the search box.
 * onCreateExecute builds the list, refresh layout and empty view, then asks JoinVillagePresenter
 * for data. The presenter reads the keyword back through getVillageName and fills the adapter it
 * gets from getAdapter. A search-field edit, the keyboard's search key, a pull-down refresh or the
 * empty view's reload each start a new list request. The join button in each row goes straight to
 * the presenter, which closes this screen when the join succeeds.
 */
package com.peltelor.app.showvillage.show.join

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.showvillage.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.common.KeyboardManager
import com.peltelor.core.widget.EmojiEditText
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 申请加入村庄
 */
@Route(path = "/showvillage/join")
class JoinVillageActivity : BaseMVPActivity<JoinVillagePresenter>(),
    IJoinVillageUI, OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<JoinVillageBean> {
    /**
     * Created in onCreateExecute with the activity's presenter and null until then, so getAdapter
     * returns null before setup.
     */
    private var mAdapter: JoinVillageAdapter? = null

    //空页面管理
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    override fun getAdapter(): BaseRecyclerAdapter<JoinVillageBean>? {
        return mAdapter
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    /**
     * Trims surrounding spaces, so a keyword of "  river " is sent as "river"; null text yields an
     * empty string rather than null.
     */
    override fun getVillageName(): String {
        val keyword: CharSequence? = findViewById<AppCompatEditText>(R.id.et_search).text
        return keyword?.toString()?.trim() ?: ""
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.showvillage_activity_join)

        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finish() }

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)

        // The adapter keeps this presenter because each row's join button calls it directly, so
        // mPresenter must already be set here.
        mAdapter = JoinVillageAdapter(this, mPresenter)

        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter

        // Load-more is disabled and no load-more listener is registered on the layout, so the list
        // is a single page renewed only by pulling down.
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(false)
        findViewById<RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        findViewById<RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)

        //空页面管理
        mEmptyViewManager =
            EmptyViewManagerV2(layoutInflater, findViewById<FrameLayout>(R.id.fl_list_empty_root), object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    // The dialog is shown before the list is requested again; the presenter's
                    // callbacks dismiss it when the request ends, whatever the outcome.
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            })

        mAdapter?.setOnItemClickListener(this)

        // Initial load; the keyword comes from the search box through getVillageName.
        mPresenter.requestList()

        findViewById<EmojiEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardManager.hideKeyboard(this@JoinVillageActivity, findViewById<EmojiEditText>(R.id.et_search))
                mPresenter.requestList()
                true
            } else {
                false
            }
        }
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including the setText("") from the clear icon, so each
            // keystroke starts a new request and clearing the box reloads with an empty keyword.
            override fun afterTextChanged(s: Editable?) {
                val keyword = findViewById<AppCompatEditText>(R.id.et_search).text?.toString()?.trim() ?: ""
                if (keyword.isNotEmpty()) {
                    // The clear icon is visible only while the trimmed keyword is non-empty, so a
                    // box holding only spaces keeps it hidden.
                    findViewById<ImageView>(R.id.iv_clean_keyword).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_clean_keyword).visibility = View.GONE
                }
                mPresenter.requestList()
            }
        })

        findViewById<ImageView>(R.id.iv_clean_keyword).setOnClickListener {
            findViewById<EmojiEditText>(R.id.et_search).setText("")
        }

    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    override fun onLoadMoreCompleted(success: Boolean, hasMore: Boolean) {
        // Explicitly picks the implementation inherited through IJoinVillageUI and adds nothing of
        // its own.
        super<IJoinVillageUI>.onLoadMoreCompleted(success, hasMore)
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        // Stops the pull-down spinner with the result the presenter reports.
        findViewById<RefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    override fun onItemClick(index: Int, item: JoinVillageBean) {

    }

    /**
     * Closing the screen is the whole status update.
     */
    override fun updateStatus() {
        finish()
    }

}

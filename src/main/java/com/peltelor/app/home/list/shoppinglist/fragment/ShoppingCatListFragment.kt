/*
 * Shows the goods of one category in a two-column grid, with pull-to-refresh and load-more. The
 * title and category id live in the arguments Bundle, and the presenter reads catId back through
 * IShoppingListUI. Refresh and load-more gestures go to the presenter. The presenter fills the
 * adapter returned by getAdapter and then calls onRefreshCompleted or onLoadMoreCompleted to end
 * the layout's animation. The adapter and empty-view manager exist only after onViewCreated, which
 * also registers with EventBus; onDestroy unregisters. Tapping a cell opens MarketDetailActivity
 * with that item's id.
 */
package com.peltelor.app.home.list.shoppinglist.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.ShoppingListBean
import com.peltelor.app.home.detail.market.MarketDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_shopping_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
    用于显示某一分类下的商品列表
 */

class ShoppingCatListFragment : BaseMVPFragment<ShoppingListPresenter>(), IShoppingListUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<ShoppingListBean> {

    companion object {
        /**
         * Title and category are set through the arguments Bundle, which a restored instance gets
         * back.
         */
        fun getInstance(title: String, catId: Int?): ShoppingCatListFragment =
                ShoppingCatListFragment().apply {
                    // A null catId is stored as a null value, so the catId getter reads back null
                    // and the presenter passes null to getMarketList.
                    arguments = Bundle().apply { putString("title", title); putSerializable("catId", catId) }
                }
    }

    /**
     * The getter reads the arguments on every access, so it always reflects the Bundle; a missing
     * key or missing arguments gives null through the Int? cast.
     */
    override val catId: Int?
        get() = arguments?.getSerializable("catId") as Int?
    val title get() = arguments?.getString("title") ?: ""

    private var isFirstLoadData = true

    /**
     * Both managers stay null until onViewCreated. Until then, getAdapter returns null and the
     * presenter's adapter?.resetList/addList calls do nothing.
     */
    private var mAdapter: ShoppingListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null


    override fun getAdapter(): BaseRecyclerAdapter<ShoppingListBean>? {
        return mAdapter
    }


    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }


    override fun onCreateViewExecute(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shopping_list, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in onViewCreated.
        unregisterEventBus()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }


    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // The no-more-data flag is set before load-more finishes, so the layout knows whether
        // further pull-ups are allowed once the footer closes.
        requireView().srl_list?.setNoMoreData(noMoreData)
        requireView().srl_list?.finishLoadMore(success)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }


    override fun onRefreshCompleted(success: Boolean) {
        requireView().srl_list?.finishRefresh(success)
    }


    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        mPresenter.requestList()
        super.onUserVisibleHint(isVisibleToUser)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEventBus()

        requireView().srl_list?.setEnableLoadMore(true)
        requireView().srl_list?.setEnableRefresh(true)
        requireView().srl_list?.setOnRefreshListener(this)
        requireView().srl_list?.setOnLoadMoreListener(this)

        // 初始化空界面管理器
        val layoutInflater = layoutInflater
        val emptyRoot = requireView().fl_list_empty_root
        // On reload, the loading dialog is shown first, because every presenter callback dismisses
        // it when the request ends.
        val listener = object : EmptyViewManagerV2.OnActionListener {
            override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                showLoadingDialog(true)
                mPresenter?.requestList()
            }
        }
        mEmptyViewManager = EmptyViewManagerV2(layoutInflater, emptyRoot, listener)

        // 商品列表适配器
        mAdapter = ShoppingListAdapter(activity!!)
        requireView().rv_list?.adapter = mAdapter
        // Two spans means two goods cells per row.
        requireView().rv_list?.layoutManager = GridLayoutManager(this.activity, 2)
        // Routes cell taps to onItemClick below.
        mAdapter?.setOnItemClickListener(this)
    }


    override fun onItemClick(index: Int, item: ShoppingListBean) {
        val intent = Intent()
        intent.setClass(getActivity(), MarketDetailActivity::class.java)
        // The item's id travels under the extra key "id".
        intent.putExtra("id",item.id)
        startActivity(intent)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(myEvent: Any?) {
    }


}

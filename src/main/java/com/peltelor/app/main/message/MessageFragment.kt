/*
 * Shows the paged message list screen: a top bar, a pull-to-refresh container around a
 * RecyclerView, and a frame for loading, error and empty views. onViewCreated wires these up and
 * makes the first list request, and MessagePresenter fills the adapter when a page arrives. Pull
 * gestures are forwarded to the presenter's onPullDownToRefresh and onPullUpToRefresh.
 * onRefreshCompleted and onLoadMoreCompleted end the container's animations. The list is requested
 * again when the page becomes visible or when reload is tapped in the empty view, and tapping a
 * row opens MessageDetailActivity for that message.
 */
package com.peltelor.app.main.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.main.R
import com.peltelor.app.main.bean.MessageListBean
import com.peltelor.app.main.webview.MessageDetailActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.TopView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.peltelor.common.widget.refresh.RefreshLayout as CommonRefreshLayout

/**
 * 消息页面：继承BaseMVPFragment并实现IMessageUI，列表数据由MessagePresenter（BaseRecyclerPresenter）请求
 */
@Route(path = "/main/message")
class MessageFragment : BaseMVPFragment<MessagePresenter>(), IMessageUI, OnRefreshListener,
    OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<MessageListBean> {

    //必须有的列表适配器（列表型页面）
    private var mAdapter: MessageListAdapter? = null

    //必须的空布局管理器（必有元素，用于请求加载中、加载异常、空页面等提示）
    private var mEmptyViewManager: EmptyViewManagerV2 ?= null

    /**
     * 检查更新
     */
    private fun checkUpdate() {
        //需要更新页面的时候去调用（如页面切换的时候），调用mPresenter的requestList方法即可
        mPresenter.requestList()
    }

    //用于管理列表 Item 显示的适配器
    override fun getAdapter(): BaseRecyclerAdapter<MessageListBean>? = mAdapter

    //用于管理空布局显示的管理类
    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    //页面布局视图，用于创建view
    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, so inflating into it here would attach it twice.
        return inflater.inflate(R.layout.main_fragment_message, container, false)
    }

    /**
     * 加载更多
     *
     * @param refreshLayout RefreshLayout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Forwards the pull-up gesture to the presenter; the container keeps its loading footer
        // running until finishLoadMore is called in onLoadMoreCompleted.
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * 加载更多完成
     *
     * @param success Boolean
     * @param noMoreData Boolean
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        // Sets the footer's no-more-data state first, then ends the load-more animation; success
        // tells the container whether the attempt worked.
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.setNoMoreData(noMoreData)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.finishLoadMore(success)
    }

    /**
     * 刷新
     *
     * @param refreshLayout RefreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Forwards the pull-down gesture to the presenter; the header keeps spinning until
        // onRefreshCompleted calls finishRefresh.
        mPresenter?.onPullDownToRefresh()
    }

    /**
     * 刷新完成
     *
     * @param success Boolean
     */
    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.finishRefresh(success)
    }

    /**
     * Requests the list again each time the page becomes visible, on top of the request made in
     * onViewCreated, so the rows are reloaded after a switch back to this page.
     */
    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            checkUpdate()
        }
    }

    /**
     * 初始化方法，用于加载数据和设置监听
     * @param view View
     * @param savedInstanceState Bundle?
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //状态栏沉浸，顶部控件向下偏移状态栏的高度
        requireView().findViewById<TopView>(R.id.top_view)?.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin += ImmerseUtils.getStatusBarHeight()
                requireView().findViewById<TopView>(R.id.top_view)?.layoutParams = it
            }
        }

        //设置上拉和下拉监听及允许
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        requireView().findViewById<CommonRefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)

        //配置空布局视图管理器，用于管理加载中及网络错误时的布局
        val layoutInflater = layoutInflater
        val emptyViewRoot = requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root)
        // Reload from the empty view shows a loading dialog first, and every callback in
        // MessagePresenter dismisses it again unless the UI is already destroyed.
        mEmptyViewManager = EmptyViewManagerV2(
            layoutInflater,
            emptyViewRoot,
            object : EmptyViewManagerV2.OnActionListener {
                override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                    //点击重新加载的时候显示加载框
                    showLoadingDialog(true)
                    mPresenter?.requestList()
                }
            }
        )

        //配置列表RecyclerView的Adapter来管理显示列表内容
        mAdapter = MessageListAdapter(activity!!)
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(activity)
        }
        //设置列表项的点击事件监听，即该页面实现的 OnItemClickListener 接口
        mAdapter?.setOnItemClickListener(this)
        //每次页面打开的时候必须有的请求去获取列表数据
        mPresenter.requestList()
    }

    /**
     * 列表项点击回调
     * 直接进入详情页，并携带该项的id和标题，详情页进入去获取对应的数据
     * @param index Int
     * @param item MessageListBean
     */
    override fun onItemClick(index: Int, item: MessageListBean) {
        // Passes the row's id and title under the keys messageId and messageTitle; the detail
        // screen has to read the same key strings.
        val intent = Intent()
        intent.setClass(activity, MessageDetailActivity::class.java)
        intent.putExtra("messageId", item.id)
        intent.putExtra("messageTitle", item.noticeTitle)
        startActivity(intent)
    }

    /**
     * 页面名称
     */
    override fun getPageName(): String {
        return "MessageFragment"
    }

}

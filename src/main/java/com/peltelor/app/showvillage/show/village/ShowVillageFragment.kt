/*
 * Runs the village feed tab: a header with one recommended village above a two-column staggered
 * list of DynamicBean posts, with pull-to-refresh and load-more. onViewCreated wires the click
 * handlers, list, refresh widget and empty view. It then asks ShowVillagePresenter for the
 * recommended village and the list. The presenter answers through getRecommendVillage and the list
 * callbacks. Refresh and load-more gestures go to onPullDownToRefresh and onPullUpToRefresh, and
 * the completion callbacks stop the refresh widget's animations. Tapping the header opens the
 * village detail once topDetailId is known; tapping a post opens its rich text.
 */
package com.peltelor.app.showvillage.show.village

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.detail.VillageDetailBean
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.core.emptyview.IEmptyViewManager
import com.peltelor.core.glide.GlideUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

@Route(path = "/showvillage/show")
class ShowVillageFragment : BaseMVPFragment<ShowVillagePresenter>(),
    IShowVillageUI, OnRefreshListener, OnLoadMoreListener,
    BaseRecyclerAdapter.OnItemClickListener<DynamicBean> {

    /**
     * getInstance just returns a new fragment with no arguments.
     */
    companion object {
        fun getInstance(): ShowVillageFragment {
            return ShowVillageFragment()
        }
    }

    /**
     * Created in onViewCreated, so getAdapter returns null before the view exists.
     */
    private var mAdapter: ShowVillageAdapter? = null

    private var mEmptyViewManager: EmptyViewManagerV2? = null

    override fun getAdapter(): BaseRecyclerAdapter<DynamicBean>? {
        return mAdapter
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    /**
     * Id of the recommended village as text; it stays empty until getRecommendVillage runs, and
     * the header clicks do nothing while it is empty.
     */
    private var topDetailId: String = ""

    /**
     * Fills the header from the recommended village; null data clears both texts and passes a null
     * URL to GlideUtils.
     */
    override fun getRecommendVillage(data: VillageDetailBean?) {
        GlideUtils.loadURL(getContext(),
            requireView().findViewById<ImageView>(R.id.iv_village_image),
            data?.villageImg)
        requireView().findViewById<TextView>(R.id.tv_name).text = data?.villageName
        requireView().findViewById<TextView>(R.id.tv_village_words).text = data?.villageWords
        // For example, an id of 42 becomes "42", and a null id or null data leaves the string
        // empty.
        topDetailId = data?.id?.toString() ?: ""
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.showvillage_fragment_show, container, false)
        return view
    }

    /**
     * Unregisters from the default EventBus before the base class tears down the view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * Sets the no-more-data flag first, then ends the load-more animation with the success result.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.setNoMoreData(noMoreData)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.finishLoadMore(success)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    /**
     * Ends the pull-down animation and marks it failed when success is false.
     */
    override fun onRefreshCompleted(success: Boolean) {
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
            ?.finishRefresh(success)
    }

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            checkUpdate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 网络请求
        mPresenter.getRecommendVillage()
        // Click
        requireView().findViewById<ImageView>(R.id.iv_village_image)
            .setOnClickListener {
                // 跳转到村庄详情
                if (!TextUtils.isEmpty(topDetailId)) {
                    // The image and the bottom bar open the same detail route with the same
                    // detailId.
                    ARouter.getInstance()
                        .build("/showvillage/detail")
                        .withString("detailId", topDetailId)
                        .navigation()
                }
            }
        requireView().findViewById<LinearLayout>(R.id.ll_image_bottom)
            .setOnClickListener {
                // 跳转到村庄详情
                if (!TextUtils.isEmpty(topDetailId)) {
                    ARouter.getInstance()
                        .build("/showvillage/detail")
                        .withString("detailId", topDetailId)
                        .navigation()
                }
            }
        requireView().findViewById<TextView>(R.id.btn_all_village)
            .setOnClickListener {
                // 全部乡村
                ARouter.getInstance()
                    .build("/showvillage/all")
                    .navigation()
            }
        // 列表控件
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            StaggeredGridLayoutManager(2, 1)
        // The list uses two spans with orientation 1, which is VERTICAL. getContext()!! relies on
        // the fragment being attached, which holds during onViewCreated.
        mAdapter = ShowVillageAdapter(getContext()!!)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        // 刷新控件
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setEnableLoadMore(true)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setEnableRefresh(true)
        // Both listeners are this fragment, so gestures reach onRefresh and onLoadMore.
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setOnRefreshListener(this)
        requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)?.setOnLoadMoreListener(this)
        // 空视图
        mEmptyViewManager =
            EmptyViewManagerV2(layoutInflater,
                requireView().findViewById<FrameLayout>(R.id.fl_list_empty_root),
                object : EmptyViewManagerV2.OnActionListener {
                    // A retry from the empty view shows a loading dialog and requests the list
                    // again.
                    override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                        showLoadingDialog(true)
                        mPresenter?.requestList()
                    }
                })
        mAdapter?.setOnItemClickListener(this)
        // 列表请求
        mPresenter.requestList()
    }

    /**
     * Opens the rich-text screen with the post's id and title, which RichTextActivity receives as
     * richId and richTitle.
     */
    override fun onItemClick(index: Int, item: DynamicBean) {
        ARouter.getInstance()
            .build("/showvillage/richtext")
            .withInt("richId", item.id)
            .withString("richTitle", item.title)
            .navigation()
    }

    private fun checkUpdate() {
    }

    /**
     * Fixed page name returned to the base fragment.
     */
    override fun getPageName(): String {
        return "ShowVillageFragment"
    }
}

/*
 * Shows a paged, pull-to-refresh list of demand items whose title, header bars and right-hand
 * action depend on the "type" string passed in the launch intent. The activity is the view for
 * MachineryPresenter. The presenter reads the category id, sort type and type through the getters
 * here, fills the adapter, and reports back through onRefreshCompleted and onLoadMoreCompleted.
 * Category and sort choices are stored in fields, and each choice is followed by a new requestList
 * call. The category list arrives later through getCatList, after getCatList(2) is requested
 * during creation.
 */
package com.peltelor.app.demand.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.demand.R
import com.peltelor.app.demand.add.AddDemandActivity
import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.app.demand.event.EventCancelSuccess
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManagerV2
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.machinery_activity_machinery_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/machinery/list")
class MachineryListActivity : BaseMVPActivity<MachineryPresenter>(), IMachineryListUI,
    OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener<DemandListBean> {

    private var mAdapter: MachineryListAdapter? = null
    private var mEmptyViewManager: EmptyViewManagerV2? = null

    /**
     * Set once from the intent extra. It is also passed to the adapter and to the detail route, so
     * the screens that follow see the same type.
     */
    private var mType = ""
    var catsItem: ArrayList<ChooseSpecListBean>? = null
    /**
     * -1 means no category filter. It is set back to -1 when the first wheel entry "全部" is picked.
     */
    var mCatId:Int = -1
    var mSortType = 1 //1:正序 2:倒序

    override fun getAdapter(): BaseRecyclerAdapter<DemandListBean>? {
        return mAdapter
    }

    override fun getCatId(): Int {
        return mCatId
    }

    /**
     * A null result keeps any previously loaded categories, so the picker goes on showing the last
     * known list.
     */
    override fun getCatList(data: ArrayList<ChooseSpecListBean>?) {
        if (data != null)
            catsItem = data
    }

    override fun getEmptyViewManager(): IEmptyViewManager? {
        return mEmptyViewManager
    }

    override fun getSortType(): Int {
        return mSortType
    }

    override fun getType(): String {
        return mType
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.machinery_activity_machinery_list)
        registerEventBus()
        // The !! throws if the launcher leaves out the "type" extra, so every start of this screen
        // must supply it.
        mType = intent.getStringExtra("type")!!
        top_view.setTitle(mType)
        top_view?.setLeftImageClickListener { finishActivity() }
        // Only the "需求大厅" mode shows the sort and publish bars. Its right text opens another
        // instance of this activity in "我的农机需求" mode.
        if (mType == "需求大厅") {
            ll_sort.visibility = View.VISIBLE
            ll_publish.visibility = View.VISIBLE
            top_view.setRightText("我发布的")
            top_view.rightTextView?.setTextColor(Color.parseColor("#FF1062FF"))
            top_view.setRightTextClickListener {
                val intent = Intent()
                intent.setClass(this, MachineryListActivity::class.java)
                intent.putExtra("type", "我的农机需求")
                startActivity(intent)
            }
        } else {
            ll_sort.visibility = View.GONE
            ll_publish.visibility = View.GONE
            if (mType == "我的农机接单") {
                top_view.setRightText("我的农机")
                top_view.rightTextView?.setTextColor(Color.parseColor("#FF1062FF"))
                top_view.setRightTextClickListener {
                    ARouter.getInstance().build("/user/my/machinery").navigation()
                }
            }
        }
        srl_list?.setEnableLoadMore(true)
        srl_list?.setEnableRefresh(true)
        srl_list?.setOnRefreshListener(this)
        srl_list?.setOnLoadMoreListener(this)
        // Loads the categories for the model picker. Until they arrive, catsItem is null and the
        // picker offers only "全部".
        mPresenter.getCatList(2)

        // Reload shows a loading dialog before asking the presenter for the list again.
        mEmptyViewManager = EmptyViewManagerV2(layoutInflater, fl_list_empty_root, object : EmptyViewManagerV2.OnActionListener {
            override fun onReload(type: EmptyViewManagerV2.ReloadType) {
                showLoadingDialog(true)
                mPresenter?.requestList()
            }
        })

        mAdapter = MachineryListAdapter(this, mType)
        rv_list?.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@MachineryListActivity, LinearLayoutManager.VERTICAL, false)
        }
        mAdapter?.setOnItemClickListener(this)

        ll_publish.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, AddDemandActivity::class.java)
            startActivity(intent)
        }

        rel_models.setOnClickListener {

            val wheelFragment = SingleWheelFragment.create()
            wheelFragment.setTitle("农机分类")
            // Index 0 is the fixed "全部" entry, so wheel index i maps to catsItem[i - 1]. For
            // example, picking index 3 selects the third category.
            val list = ArrayList<String>()
            list.add("全部")
            catsItem?.forEach {
                list.add(it.catName)
            }
            wheelFragment.setData(list)
            wheelFragment.setCallback(object : SingleWheelFragment.Callback {
                override fun onItemSelected(index: Int) {
                    if (index == 0) {
                        mCatId = -1
                        tv_models.setText("全部")
                    } else {
                        mCatId = catsItem!![index - 1].id
                        tv_models.setText(catsItem!![index - 1].catName)
                    }
                    mPresenter.requestList()
                }

            })
            wheelFragment.show(supportFragmentManager, "ss")

        }

        rel_sort.setOnClickListener {

            val wheelFragment = SingleWheelFragment.create()
            wheelFragment.setTitle("排序方式")
            var list = ArrayList<String>()
            list.add("需求开始时间正序")
            list.add("需求开始时间倒序")
            wheelFragment.setData(list)
            wheelFragment.setCallback(object : SingleWheelFragment.Callback {
                override fun onItemSelected(index: Int) {
                    // The choice is matched by label rather than by index. The first label gives
                    // sort type 1 and any other label gives 2.
                    if (list[index] == "需求开始时间正序") {
                        mSortType = 1
                    } else {
                        mSortType = 2
                    }
                    tv_sort.text = list[index]
                    mPresenter.requestList()
                }

            })
            wheelFragment.show(supportFragmentManager, "ss")

        }

    }

    /**
     * Unregisters before super.onDestroy, balancing the registration made in onCreateExecute.
     */
    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Paging is handed to the presenter, which answers through onLoadMoreCompleted.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }

    /**
     * Records whether more pages exist, then ends the load-more animation with the presenter's
     * success flag.
     */
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        srl_list?.setNoMoreData(noMoreData)
        srl_list?.finishLoadMore(success)
    }

    /**
     * The presenter reloads from the first page and answers through onRefreshCompleted.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onRefreshCompleted(success: Boolean) {
        srl_list?.finishRefresh(success)
    }

    /**
     * Reloading on every resume also covers the first display, since onCreateExecute makes no list
     * request of its own. Coming back from the detail or publish screens likewise refreshes the
     * list.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.requestList()
    }

    /**
     * Opens the detail route with the current type and the clicked item's id.
     */
    override fun onItemClick(index: Int, item: DemandListBean) {
        ARouter.getInstance().build("/demand/detail").withString("type", mType)
            .withInt("demandId", item.id).navigation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCancel(event: EventCancelSuccess) {
    }

    companion object {
        private const val TAG_DATE_SELECT = "key_crm_date_select"
    }
}

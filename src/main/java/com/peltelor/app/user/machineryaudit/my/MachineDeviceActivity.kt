/*
 * Shows the user's machinery in a pull-to-refresh recycler list and lets them add or delete
 * entries through a presenter. Refresh and paging are forwarded to the presenter, and the
 * completion overrides stop the layout's indicators. Adding opens a ChooseSpecDialog whose
 * category picker is filled from catListData, which is fetched on first use and then kept.
 * Confirming sends the entry to the presenter, and addSuccess reloads the whole list. A row is
 * deleted only after the presenter confirms through deleteSuccess.
 */
package com.peltelor.app.user.machineryaudit.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.app.user.machineryaudit.apply.MachineListAdapter
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.emptyview.EmptyViewManager
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.core.bean.MachineDeviceBean
import com.peltelor.core.dialog.ChooseSpecDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.emptyview.IEmptyViewManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.user_activity_machine_device.*

/**
 * 我的农机列表
 */
@Route(path = "/user/my/machinery")
class MachineDeviceActivity : BaseMVPActivity<MachineDevicePresenter>(),
    IMachineDeviceListUI, OnRefreshListener, OnLoadMoreListener {
    // Built in initView and handed to the base class through getEmptyViewManager.
    private var mEmptyViewManager: EmptyViewManager? = null
    private var mAdapter: MachineListAdapter? = null
    // Category list kept after the first successful fetch; null means it is not loaded yet, so a
    // tap on the picker fetches it instead of opening.
    var catListData: ArrayList<ChooseSpecListBean>? = null

    // The add dialog that is open now. Each right-text click replaces it, and the category picker
    // writes its choice into whichever instance is stored here.
    var dialog: ChooseSpecDialog? = null

    private fun initListener() {
        top_view?.setLeftImageClickListener {
            finishActivity()
        }
        top_view?.setRightTextClickListener {
            dialog = ChooseSpecDialog(this)
            dialog?.setOnMButtonClickListener(object: ChooseSpecDialog.OnButtonClickListener {
                override fun onChooseClick(v: View?) {
                    // On the first tap the categories are fetched and this tap ends;
                    // catListSuccess then opens the picker itself, so the user does not tap again.
                    if (catListData == null) {
                        showLoadingDialog(true)
                        mPresenter?.getCatList(2)
                        return
                    }
                    val fragment = SingleWheelFragment.create()
                    fragment.setTitle("农机分类")
                    // Names are added in list order, so the wheel index chosen later points to the
                    // same position in catListData.
                    val dataList = arrayListOf<String>()
                    catListData?.forEach {
                        dataList.add(it.catName)
                    }
                    fragment.setData(dataList)
                    fragment.setCallback(object : SingleWheelFragment.Callback {
                        override fun onItemSelected(index: Int) {
                            catListData?.let {
                                dialog?.setDeviceType(it[index])
                            }
                        }

                    })
                    fragment.show(supportFragmentManager, "ss")

                }

                override fun onConfirmClick(data: MachineDeviceBaseBean?) {
                    // A null result from the dialog sends nothing to the presenter.
                    data?.let {
                        showLoadingDialog(true)
                        mPresenter?.addMachineDevice(it)
                    }
                }
            })
            DialogHelper.showDialog(this@MachineDeviceActivity, dialog)
        }
        srl_list?.setEnableLoadMore(true)
        srl_list?.setEnableRefresh(true)
        srl_list?.setOnRefreshListener(this)
        srl_list?.setOnLoadMoreListener(this)
    }

    private fun initView() {
        val layoutInflater = layoutInflater
        mEmptyViewManager = EmptyViewManager(
            layoutInflater,
            fl_list_empty_root,
            4
        )
        mAdapter = MachineListAdapter(this)
        rv_list?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@MachineDeviceActivity, RecyclerView.VERTICAL, false)
        }
        // Deletion waits for the presenter; the row leaves the list only in deleteSuccess.
        mAdapter?.setOnDeleteClickListener(object : MachineListAdapter.OnDeleteListener {
            override fun onDeleteClick(index: Int, item: MachineDeviceBean) {
                showLoadingDialog(true)
                mPresenter?.deleteMachineDevice(item)
            }
        })
    }

    private fun isHaveDevice(data: MachineDeviceBaseBean): Boolean {
        val items = mAdapter?.getData() ?: return false
        for (item in items) {
            if (
                item.catId == data.catId
                && item.machineName == data.machineName
                && item.machineSpec == data.machineSpec) {
                item.machineCounts += data.machineCounts
                mAdapter?.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    override fun addSuccess(data: MachineDeviceBaseBean) {
        // The returned data is ignored; the list is loaded again, so the new entry appears from a
        // fresh load rather than being inserted locally.
        mPresenter?.requestList()
    }

    override fun catListSuccess(data: ArrayList<ChooseSpecListBean>?) {
        // When the fetch yields null, no picker opens and catListData stays null, so the next tap
        // fetches again.
        if (data != null) {
            catListData = data
            val fragment = SingleWheelFragment.create()
            fragment.setTitle("农机分类")
            val dataList = arrayListOf<String>()
            catListData?.forEach {
                dataList.add(it.catName)
            }
            fragment.setData(dataList)
            fragment.setCallback(object : SingleWheelFragment.Callback {
                override fun onItemSelected(index: Int) {
                    catListData?.let {
                        dialog?.setDeviceType(it[index])
                    }
                }

            })
            fragment.show(supportFragmentManager, "ss")
        }
    }

    override fun deleteSuccess(data: MachineDeviceBean) {
        // Removal uses the item's equals; if no element matches, the list stays the same but is
        // still redrawn.
        mAdapter?.getData()?.remove(data)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        // The layout is set first because initView and initListener reach views through synthetic
        // properties, and the adapter must exist before requestList can fill it.
        setContentView(R.layout.user_activity_machine_device)
        initView()
        initListener()
        mPresenter?.requestList()
    }

    override fun onRefreshCompleted(success: Boolean) {
        srl_list?.finishRefresh(success)
    }

    // Sets the no-more-data state before ending the load-more indicator with the given success
    // flag.
    override fun onLoadMoreCompleted(success: Boolean, noMoreData: Boolean) {
        srl_list?.setNoMoreData(noMoreData)
        srl_list?.finishLoadMore(success)
    }

    override fun getEmptyViewManager(): IEmptyViewManager? = mEmptyViewManager

    override fun getAdapter(): BaseRecyclerAdapter<MachineDeviceBean>? = mAdapter

    // Pull-down and pull-up go to the presenter; onRefreshCompleted and onLoadMoreCompleted above
    // are the calls that stop the matching indicators.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.onPullDownToRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.onPullUpToRefresh()
    }


}

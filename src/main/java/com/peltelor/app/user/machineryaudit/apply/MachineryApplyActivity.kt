/*
 * Collects a machinery application (a name, a phone number and a list of machine rows) and submits
 * it through MachineryApplyPresenter. Rows are added through a ChooseSpecDialog. Its category
 * picker needs a category list that is fetched once from the presenter and then cached;
 * catListSuccess fills that cache and opens the picker. Confirming a row either merges its count
 * into a matching row or appends a new row to MachineListAdapter. On submit the rows are copied
 * into submitData, checked and sent, and submitSuccess posts a refresh event and closes the page.
 */
package com.peltelor.app.user.machineryaudit.apply

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.MachineListInfoBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.event.EventRefreshUser
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.core.bean.MachineDeviceBean
import com.peltelor.core.dialog.ChooseSpecDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView

import org.greenrobot.eventbus.EventBus

@Route(path = "/user/machinery/apply")
class MachineryApplyActivity : BaseMVPActivity<MachineryApplyPresenter>(),
    IMachineryApplyUI {

    /**
     * Replaced by a new dialog on every add click, and catListSuccess sets the device type on
     * whichever dialog is current at that moment.
     */
    internal var dialog: ChooseSpecDialog? = null
    /**
     * Null until a fetch delivers a list. While it is null, the choose button fetches instead of
     * opening the picker, so a failed or null fetch is tried again on the next click.
     */
    internal var catListData:ArrayList<ChooseSpecListBean>?= null
    internal var adapter:MachineListAdapter? = null
    /**
     * Kept for the life of the page, so each submit overwrites its deviceList and names instead of
     * building a new bean.
     */
    private var submitData = MachineListInfoBean()

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_machinery_apply)
        // Pushes the top bar down by the status bar height, adding to whatever top margin the
        // layout already gives it.
        val params =  findViewById<TopView>(R.id.top_view)?.layoutParams
        if (params != null && params is ViewGroup.MarginLayoutParams) {
            params.topMargin += ImmerseUtils.getStatusBarHeight()
            findViewById<TopView>(R.id.top_view)?.layoutParams = params
        }
        initData()
        initListener()
    }

    private fun initData(){
        findViewById<RecyclerView>(R.id.rv_machine)?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        adapter = MachineListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_machine)?.adapter = adapter
    }


    private fun initListener(){
        findViewById<LinearLayout>(R.id.ll_add)?.setOnClickListener {
            dialog = ChooseSpecDialog(this)
            dialog?.setOnMButtonClickListener(object : ChooseSpecDialog.OnButtonClickListener{
                override fun onChooseClick(view: View?) {
                    // On first use it shows loading and fetches category type 2. The picker then
                    // opens from catListSuccess once the list arrives.
                    if(catListData == null){
                        showLoadingDialog(true)
                        mPresenter?.getCatList(2)
                    }else{
                        val fragment = SingleWheelFragment.create()
                        fragment.setTitle("农机分类")
                        val data = ArrayList<String>()
                        // The names keep the order of catListData, so the index the wheel returns
                        // selects the matching bean.
                        catListData?.forEach {
                            data.add(it.catName)
                        }
                        fragment.setData(data)
                        fragment.setCallback(object : SingleWheelFragment.Callback{
                            override fun onItemSelected(index: Int) {
                                catListData?.let {
                                    dialog?.setDeviceType(it[index])
                                }
                            }
                        })
                        fragment.show(supportFragmentManager,"ss")
                    }
                }

                override fun onConfirmClick(bean: com.peltelor.core.bean.MachineDeviceBaseBean?) {
                    if(bean == null){
                        return
                    }
                    // A bean with the same category, name and spec is not added as a new row,
                    // because isHaveDevice has already merged its count into the existing row.
                    if (adapter?.getData() == null || isHaveDevice(bean)) {
                        return
                    }

                    // The adapter holds MachineDeviceBean, so the dialog's base bean is copied
                    // field by field into a new row.
                    val item = MachineDeviceBean()
                    item.catId = bean.catId
                    item.machineCounts = bean.machineCounts
                    item.machineName = bean.machineName
                    item.machineSpec = bean.machineSpec

                    adapter?.addItem(item)
                }
            })
            DialogHelper.showDialog(this@MachineryApplyActivity, dialog)
        }

        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener {
            val userName = findViewById<EditText>(R.id.et_name)?.text.toString().trim()
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.toastShort("请输入姓名")
                return@setOnClickListener
            }

            val phone = findViewById<EditText>(R.id.et_number)?.text.toString().trim()
            if (!checkPhone(phone)) {
                return@setOnClickListener
            }

            // The rows are copied back into base beans for the request. If the adapter has no
            // list, deviceList keeps whatever an earlier submit left in it.
            val data = adapter?.getData()
            if(data != null){
                val deviceList = ArrayList<MachineDeviceBaseBean>()
                data.forEach {
                    val base = MachineDeviceBaseBean()
                    base.catId = it.catId
                    base.machineCounts = it.machineCounts
                    base.machineName = it.machineName
                    base.machineSpec = it.machineSpec
                    deviceList.add(base)
                }
                submitData.deviceList = deviceList
            }

            // This check runs after the copy, so deleting every row before submitting also stops
            // here.
            if(submitData.deviceList.size == 0){
                ToastUtils.toastShort("请添加所需机型")
                return@setOnClickListener
            }

            submitData.machineOwnerName = userName
            submitData.farmMachineTel = phone

            showLoadingDialog(true)
            mPresenter?.submitMachine(submitData)

        }

        // Removes the clicked row's bean from the adapter list and then redraws the whole list.
        adapter?.setOnDeleteClickListener(object : MachineListAdapter.OnDeleteListener{
            override fun onDeleteClick(position: Int, item: MachineDeviceBean) {
                adapter?.getData()?.remove(item)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Finds the first row whose category, name and spec all equal the bean's, adds the bean's
     * count to that row and returns true. For example, a row counting 2 plus a confirmed 3 becomes
     * 5. It returns false when no row matches.
     */
    internal fun isHaveDevice(bean: com.peltelor.core.bean.MachineDeviceBaseBean):Boolean{
        adapter?.getData()?.forEach {
            it.apply {
                if(catId == bean.catId && machineName == bean.machineName && machineSpec == bean.machineSpec){
                    machineCounts += bean.machineCounts
                    adapter?.notifyDataSetChanged()
                    return true
                }
            }
        }
        return false
    }

    override fun getPageName(): String {
        return "MachineryApplyActivity"
    }

    /**
     * Caches the fetched categories and opens the same category wheel that the choose click opens
     * once a cache exists. A null list leaves the cache null and shows nothing.
     */
    override fun catListSuccess(data: ArrayList<ChooseSpecListBean>?) {
        data?.let {
            catListData = it
            val fragment = SingleWheelFragment.create()
            fragment.setTitle("农机分类")
            var list = ArrayList<String>()
            catListData?.forEach {
                list.add(it.catName)
            }
            fragment.setData(list)
            fragment.setCallback(object : SingleWheelFragment.Callback{
                override fun onItemSelected(index: Int) {
                    catListData?.let {
                        dialog?.setDeviceType(it[index])
                    }
                }
            })
            fragment.show(supportFragmentManager,"ss")
        }
    }

    /**
     * Posts an EventRefreshUser event first, then closes the page.
     */
    override fun submitSuccess() {
        ToastUtils.toastShort("提交成功")
        EventBus.getDefault().post(EventRefreshUser.create())
        finishActivity()
    }

    /**
     * Rejects an empty number, a number shorter than 11 characters, or a number not starting with
     * "1", and shows a toast in each case. For example, "13800138000" passes, while "1380013"
     * fails on length.
     */
    fun checkPhone(phone:String):Boolean {
        if(phone.isEmpty()){
            ToastUtils.toastShort("请输入联系方式")
            return false
        }
        if(phone.length < 11){
            ToastUtils.toastShort(R.string.toast_phone_number_wrong)
            return false
        }else {
            if (!phone.startsWith("1")){
                ToastUtils.toastShort(R.string.toast_phone_number_wrong)
                return false
            }
        }
        return true
    }
}

/*
 * Shows the user's saved addresses in one of two modes, chosen by the "isFrom" intent extra:
 * managing them with a delete on each row, or picking one for the shopping-trolley flow. onCreate
 * reads the mode, sets up the top bar and the list, and registers for EventBus. It then asks the
 * presenter for the list, and the presenter answers through addressList and deleteSuccess. In
 * picking mode, the row the user taps, or the row whose id matches the "selectId" extra, is kept
 * in address. The top bar's right text posts that address as EventChooseAddress and then finishes
 * the screen.
 */
package com.peltelor.app.order.address

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.order.OrderConstants.KEY_IS_FROM_MANAGE_ADDRESS
import com.peltelor.app.order.OrderConstants.KEY_IS_FROM_SHOPPING_TROLLEY
import com.peltelor.app.order.R
import com.peltelor.app.order.bean.AddressBean
import com.peltelor.app.order.event.EventAddAddress
import com.peltelor.app.order.event.EventChooseAddress
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/order/address")
class AddressActivity: BaseMVPActivity<AddressPresenter>(),IAddressUI{
    private var adapter: AddressListAdapter?=null
    /**
     * Screen mode, which defaults to managing when the extra is missing; it is handed to the
     * adapter in initView, so it must be read before initView runs.
     */
    private var isFrom= KEY_IS_FROM_MANAGE_ADDRESS
    /**
     * Address chosen in picking mode; it stays null until a row is tapped or pre-selected, and
     * while it is null the right text does nothing.
     */
    var address: AddressBean?=null
    var deleteDialog: ConfirmDialog?=null

    /**
     * Id of the address to pre-select, read only in picking mode; the extra may make it null, and
     * the empty check in addressList treats null like empty.
     */
    private var selectId:String?=""

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.order_activity_address)
        findViewById<TopView>(R.id.top_view)?.apply {
            // Pushes the top bar down by the status bar height so it sits below the status bar;
            // layouts without margin params are left unchanged.
            val offset = ImmerseUtils.getStatusBarHeight()
            val params = layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                //设置view的margin
                params.topMargin += offset
                layoutParams = params
            }
        }

        isFrom=intent?.getIntExtra("isFrom", KEY_IS_FROM_MANAGE_ADDRESS)?:KEY_IS_FROM_MANAGE_ADDRESS
        if(isFrom==KEY_IS_FROM_SHOPPING_TROLLEY){
            selectId=intent?.getStringExtra("selectId")
        }else{
            findViewById<TopView>(R.id.top_view).setTitle("收货地址")
        }
        // Unregistered in onDestroy, so EventAddAddress reloads only reach this screen while it
        // exists.
        registerEventBus()
        initView()
        initListener()
        mPresenter?.getAddressList()

        findViewById<TopView>(R.id.top_view)?.leftImageClickListener={
            finishActivity()
        }
    }



    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    private fun initView(){
        if(isFrom==KEY_IS_FROM_SHOPPING_TROLLEY){
            findViewById<TopView>(R.id.top_view)?.apply {
                this.rightText="确定"
                this.rightTextClickListener={
                    address?.let {
                        EventBus.getDefault().post(EventChooseAddress.create(it))
                        finishActivity()
                    }
                }
            }
        }


        findViewById<RecyclerView>(R.id.rv_list)?.layoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        // The mode is given to the adapter before it is attached because the adapter's view type,
        // and so the row layout, comes from it.
        adapter=AddressListAdapter(this).apply {
            this.setFromType(this@AddressActivity.isFrom)
        }
        findViewById<RecyclerView>(R.id.rv_list)?.adapter=adapter
        adapter?.setOnSelectListener(object: AddressListAdapter.OnSelectListener{
            override fun onSelectClick(index: Int, item: AddressBean) {
                address=item
            }

            override fun onDeleteClick(index: Int, item: AddressBean) {
                // A new dialog is stored on each delete tap so deleteSuccess can dismiss the one
                // that is showing; confirming leaves it open with a loading indicator until the
                // presenter reports success.
                deleteDialog= ConfirmDialog(this@AddressActivity)
                    .setIcon(R.drawable.order_delete_address_icon)
                    .setMessage("确认删除吗？")
                    .setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener{
                        override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                            DialogHelper.dismissDialog(this@AddressActivity,deleteDialog)
                        }

                        override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                            this@AddressActivity.showLoadingDialog(false)
                            mPresenter?.deleteAddress(item)
                        }

                    })

                DialogHelper.showDialog(this@AddressActivity,deleteDialog)
            }

        })
    }

    private fun initListener(){
        findViewById<FunctionTextView>(R.id.btn_confirm)?.apply {
            this.setOnClickListener {
                // Opens the add-address screen; the refreshed list arrives through onEventSubmit
                // when an EventAddAddress is posted.
                ARouter.getInstance()
                    .build("/order/address/add").navigation()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubmit(event: EventAddAddress) {
        mPresenter?.getAddressList()
    }

    override fun addressList(data: ArrayList<AddressBean>?) {
        // Marks every row whose id equals selectId and keeps the last match in address; for
        // example, selectId "5" over ids "3" and "5" marks the second row. In managing mode
        // selectId stays empty, so nothing is marked.
        if(!TextUtils.isEmpty(selectId)){
            data?.forEach {
                if(selectId==it.id){
                    it.isChoose=true
                    address=it
                }
            }
        }

        // The list, which may be null, is handed to the adapter as it is.
        adapter?.resetList(data)
    }

    /**
     * Closes the confirm dialog and removes only the deleted row instead of reloading the whole
     * list.
     */
    override fun deleteSuccess(bean: AddressBean) {
        DialogHelper.dismissDialog(this@AddressActivity,deleteDialog)
        adapter?.removeItem(bean)
    }


}

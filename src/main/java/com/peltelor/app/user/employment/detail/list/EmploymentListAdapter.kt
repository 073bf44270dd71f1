/*
 * Binds each EmploymentListBean to a row showing the real name and phone number, with two tap
 * actions. Tapping the phone text opens a confirmation dialog whose right button hands the number
 * to the system dialer. Tapping the kick text passes the item's id to the shared presenter. Holder
 * is an inner class so its listeners can reach the adapter's context, presenter and dialog helper.
 */
package com.peltelor.app.user.employment.detail.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peltelor.app.user.employment.detail.EmploymentDetailPresenter
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App
import com.peltelor.core.R
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.app.SystemAppInvoker

class EmploymentListAdapter(context: Context, private var mPresenter: EmploymentDetailPresenter) :
    BaseRecyclerAdapter<EmploymentListBean> (context) {

    /**
     * Requests no runtime permission: it builds a confirm dialog with an empty left-button
     * callback and a right button that opens the dial screen with the number filled in. The
     * context is cast to Activity for DialogHelper, so the adapter must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    private fun requestPermission(principalPhone: String) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.rightButtonText = App.getString(R.string.text_call_phone)
        confirmDialog.leftButtonText = App.getString(R.string.text_cancel)
        confirmDialog.message = "联系电话: $principalPhone"
        confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(confirmDialog: ConfirmDialog?, view: View?) {
            }
            override fun onRightButtonClick(confirmDialog: ConfirmDialog?, view: View?) {
                SystemAppInvoker.openDialUI(context, principalPhone)
            }

        })
        DialogHelper.showDialog(
            context as Activity,
            confirmDialog
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<EmploymentListBean> {
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(com.peltelor.app.user.R.layout.user_item_employment_list, parent, false)
        return Holder(context, view)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<EmploymentListBean>(context, itemView) {
        val tvName: TextView = itemView.findViewById(com.peltelor.app.user.R.id.tv_name)
        val btnPhone: TextView = itemView.findViewById(com.peltelor.app.user.R.id.btn_phone)
        val btnKick: TextView = itemView.findViewById(com.peltelor.app.user.R.id.btn_kick)

        /**
         * Listeners are reassigned on every bind, so a recycled row always acts on the item it
         * currently shows, not the one it was first bound to.
         */
        override fun onBindViewHolder(item: EmploymentListBean, index: Int) {
            tvName.text = item.realname
            btnPhone.text = item.telephone
            btnPhone.setOnClickListener {
                requestPermission(item.telephone)
            }
            btnKick.setOnClickListener {
                mPresenter.kickEmployment(item.id)
            }
        }

    }
}

/*
 * Lists MachineDeviceBean rows showing name, spec and count, each with a delete icon. The adapter
 * never removes items itself. A click hands the row's index and item to the single registered
 * OnDeleteListener, which decides what to do with them.
 */
package com.peltelor.app.user.machineryaudit.apply

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.user.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.bean.MachineDeviceBean

class MachineListAdapter(context: Context) : BaseRecyclerAdapter<MachineDeviceBean>(context) {
    private var mOnDeleteListener: OnDeleteListener? = null

    /**
     * Only one listener is held: a later call replaces it, and null turns delete clicks into
     * no-ops.
     */
    fun setOnDeleteClickListener(listener: OnDeleteListener?) {
        mOnDeleteListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<MachineDeviceBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.user_item_machine_device, parent, false)
        return Holder(context, view)
    }

    /**
     * The holder is inner so its click handler reads mOnDeleteListener at click time, which means
     * a listener set after binding still applies.
     */
    inner class Holder(context: Context, itemView: View) : BaseHolder<MachineDeviceBean>(context, itemView) {
        /**
         * The views are nullable because findViewById returns null when the layout lacks the id,
         * and every use is safe-called.
         */
        private val tv_name: TextView?
        private val tv_spec: TextView?
        private val tv_number: TextView?
        private val tv_delete: ImageView?

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: MachineDeviceBean, index: Int) {
            tv_name?.text = item.machineName
            // The spec and count get fixed labels, so a machineSpec of X shows as 型号：X.
            tv_spec?.text = "型号：${item.machineSpec}"
            tv_number?.text = "数量：${item.machineCounts}"
            // A new click handler is set on each bind. The index it reports is the position at
            // bind time, which can be stale if items shift without a rebind.
            tv_delete?.setOnClickListener {
                mOnDeleteListener?.onDeleteClick(index, item)
            }
        }

        init {
            tv_name = itemView.findViewById<TextView>(R.id.tv_name)
            tv_spec = itemView.findViewById<TextView>(R.id.tv_spec)
            tv_number = itemView.findViewById<TextView>(R.id.tv_number)
            tv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
        }
    }

    interface OnDeleteListener {
        fun onDeleteClick(index: Int, item: MachineDeviceBean)
    }
}

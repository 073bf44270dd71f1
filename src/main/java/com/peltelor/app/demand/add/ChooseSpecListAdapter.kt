/*
 * Recycler adapter that shows each chosen machine as a name, a model and a quantity. Taps on a
 * row's delete icon go to a listener set from outside. Deletion is only signalled, so the
 * listener's owner must remove the item from the adapter's data itself.
 */
package com.peltelor.app.demand.add

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.demand.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.bean.MachineDeviceBaseBean

class ChooseSpecListAdapter(context: Context) : BaseRecyclerAdapter<MachineDeviceBaseBean>(context) {

    /**
     * Every view type gets the same layout and Holder; type is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<MachineDeviceBaseBean> {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = layoutInflater.inflate(R.layout.item_choose_spec_list, parent, false)
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<MachineDeviceBaseBean>(context, itemView) {

        private val tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        private val tv_spec: TextView? = itemView.findViewById(R.id.tv_spec)
        /**
         * Unlike the other views this one is used without a null check, so item_choose_spec_list
         * must contain iv_delete or binding throws.
         */
        private val iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
        private val tv_counts: TextView? = itemView.findViewById(R.id.tv_counts)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: MachineDeviceBaseBean, index: Int) {
            tv_name?.text = item.machineName
            tv_spec?.text = "型号：" + item.machineSpec
            tv_counts?.text = "数量：" + item.machineCounts
            // A new listener is set on every bind and captures that bind's index and item.
            // mOnDeleteListener is read at click time, so a listener set after binding still gets
            // the clicks.
            iv_delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    //删除
                    mOnDeleteListener?.onDeleteClick(index, item)
                }

            })
        }

    }

    private var mOnDeleteListener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun onDeleteClick(index: Int, item: MachineDeviceBaseBean)
    }

    /**
     * Passing null stops delete clicks from being reported.
     */
    fun setOnDeleteClickListener(listener: OnDeleteListener?) {
        this.mOnDeleteListener = listener
    }

}

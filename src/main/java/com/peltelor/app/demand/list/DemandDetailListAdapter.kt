/*
 * Lists the machines a demand needs in read-only form. Each row shows the machine name and
 * labelled model and quantity texts. The shared item layout's delete icon is hidden.
 */
package com.peltelor.app.demand.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.DemandDetailBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class DemandDetailListAdapter(
    context: Context,
) : BaseRecyclerAdapter<DemandDetailBean.NeedMachineListDTO>(
    context
) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<DemandDetailBean.NeedMachineListDTO> {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = layoutInflater.inflate(
            R.layout.item_choose_spec_list,
            parent,
            false
        )
        return Holder(context, inflate)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<DemandDetailBean.NeedMachineListDTO>(
        context, itemView
    ) {
        private val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        private val tv_spec = itemView.findViewById<TextView>(R.id.tv_spec)
        private val tv_counts = itemView.findViewById<TextView>(R.id.tv_counts)
        private val iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: DemandDetailBean.NeedMachineListDTO, index: Int) {
            // The bean is read from getData() at index, not from the item argument. getData() must
            // be non-null and hold that index, or the !! or the index lookup throws.
            val bean: DemandDetailBean.NeedMachineListDTO = getData()!![index]
            tv_name?.text = bean.machineName
            tv_spec?.text = "型号：${bean.machineSpec}"
            tv_counts?.text = "数量：${bean.machineCounts}辆"
            // The layout item_choose_spec_list includes a delete icon, but this list offers no
            // removal, so the icon is collapsed on every bind.
            iv_delete.visibility = View.GONE
        }
    }
}

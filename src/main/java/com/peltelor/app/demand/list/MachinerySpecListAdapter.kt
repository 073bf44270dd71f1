/*
 * Fills the nested grid inside each machinery row, with one cell per needed machine showing its
 * name, spec and count. A new instance is created on each parent-row bind and given that item's
 * list through setList.
 */
package com.peltelor.app.demand.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

/**
 * 需求机型规格列表适配器
 */
class MachinerySpecListAdapter(context: Context) :
    BaseRecyclerAdapter<DemandListBean.NeedMachineListDTO>(context) {

    /**
     * There is one layout for every cell, and the view type is ignored.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseHolder<DemandListBean.NeedMachineListDTO> {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_demand_need_machine,
            parent,
            false
        )
        return Holder(context, view)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<DemandListBean.NeedMachineListDTO>(context, itemView) {

        private val tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        private val tv_spec: TextView? = itemView.findViewById(R.id.tv_spec)
        private val tv_number: TextView? = itemView.findViewById(R.id.tv_number)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: DemandListBean.NeedMachineListDTO, index: Int) {
            tv_name?.text = item.machineName
            // The spec and the count are each prefixed with "· ", and the count gets the suffix
            // "辆"; for example, machineCounts 3 shows "· 3辆". A null value prints as "null" inside
            // the template.
            tv_spec?.text = "· ${item.machineSpec}"
            tv_number?.text = "· ${item.machineCounts}辆"
        }
    }
}

/*
 * Turns each LaborHallBean into one row of the personal_item_labor_hall layout, showing post name,
 * wage, a joined location, the principal's name and the creation time.
 */
package com.peltelor.app.personal.show.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peltelor.app.personal.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class LaborHallListAdapter(context: Context) : BaseRecyclerAdapter<LaborHallBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<LaborHallBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing parent with attachToRoot false gives the row layout params while leaving the
        // RecyclerView to attach it.
        val viewContent = inflater.inflate(R.layout.personal_item_labor_hall, parent, false)
        return Holder(context, viewContent)
    }

    inner class Holder(
        context: Context,
        itemView: View
    ) : BaseHolder<LaborHallBean>(context, itemView) {

        /**
         * Views are found once per holder and reused on every rebind.
         */
        private val tvPostName: TextView = itemView.findViewById(R.id.tv_post_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvLocation: TextView = itemView.findViewById(R.id.tv_location)
        private val tvBossName: TextView = itemView.findViewById(R.id.tv_boss_name)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)

        override fun onBindViewHolder(item: LaborHallBean, index: Int) {
            tvPostName.text = item.goodsName
            tvPrice.text = item.workMoney
            // Null parts become empty strings, so province "A", city "B", null area and address
            // "C" show "AB C"; the space is added even when the address is null.
            tvLocation.text = item.goodsProvince.orEmpty() + item.goodsCity.orEmpty() + item.goodsArea.orEmpty() + " " + item.goodsAddress.orEmpty()
            tvBossName.text = item.principalName
            tvDate.text = item.createTime
        }
    }
}

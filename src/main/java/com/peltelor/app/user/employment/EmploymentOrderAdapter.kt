/*
 * Binds each EmploymentOrderBean to one inflated order row: the holder caches its six TextViews
 * once, and on bind it writes the post name, wage, location, principal name and creation time,
 * then styles the status label from workStatus.
 */
package com.peltelor.app.user.employment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App

class EmploymentOrderAdapter(context: Context) : BaseRecyclerAdapter<EmploymentOrderBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<EmploymentOrderBean> {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.user_item_employment_order, parent, false
        )
        return Holder(context, view)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<EmploymentOrderBean>(context, itemView) {
        /**
         * Views are looked up once per holder, so rebinding a recycled row only sets text and
         * styling.
         */
        private val tvPostName = itemView.findViewById<TextView>(R.id.tv_post_name)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val tvLocation = itemView.findViewById<TextView>(R.id.tv_location)
        private val tvBossName = itemView.findViewById<TextView>(R.id.tv_boss_name)
        private val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        private val tvStatus = itemView.findViewById<TextView>(R.id.tv_status)

        override fun onBindViewHolder(item: EmploymentOrderBean, index: Int) {
            tvPostName.text = item.goodsName
            tvPrice.text = item.workMoney
            // Null address parts become empty strings, and only the detailed address is set off by
            // a space: province A, city B, area C and address D give ABC D.
            tvLocation.text = item.goodsProvince.orEmpty() + item.goodsCity.orEmpty() + item.goodsArea.orEmpty() + " " + item.goodsAddress.orEmpty()
            tvBossName.text = item.principalName
            tvDate.text = item.createTime
            // Status 0 is labelled in progress, 1 cancelled and 2 recruitment complete, each with
            // its own text colour and rounded background; any other code sets nothing on the
            // status view.
            when(item.workStatus){
                0 -> {
                    tvStatus.text = "进行中"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_1062FF))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_ffbcd3ff)
                }
                1 -> {
                    tvStatus.text = "已取消"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_FF939393))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)
                }
                2 -> {
                    tvStatus.text = "招工完成"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_FFFFBE36))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_fffff8ea)
                }
                else -> {
                }
            }
        }
    }

}

/*
 * Binds LaborSignupBean items to rows of the labor signup list, showing the job name, pay,
 * location, principal, creation time and a status badge. onCreateViewHolder inflates each row, and
 * Holder looks up its TextViews once. onBindViewHolder then fills those views for whichever item
 * the recycled row now shows.
 */
package com.peltelor.app.user.labor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.app.user.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App

class LaborSignupAdapter(context: Context) : BaseRecyclerAdapter<LaborSignupBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<LaborSignupBean> {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the RecyclerView attaches the row itself, and parent is
        // still passed so the row's layout params are built for it.
        val itemView = inflater.inflate(
            R.layout.user_item_labor_signup, parent, false
        )
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<LaborSignupBean>(
        context,
        itemView
    ) {
        private val tvPostName = itemView.findViewById<TextView>(R.id.tv_post_name)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val tvLocation = itemView.findViewById<TextView>(R.id.tv_location)
        private val tvBossName = itemView.findViewById<TextView>(R.id.tv_boss_name)
        private val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        private val tvStatus = itemView.findViewById<TextView>(R.id.tv_status)

        override fun onBindViewHolder(item: LaborSignupBean, index: Int) {
            tvPostName.text = item.goodsName
            tvPrice.text = item.workMoney
            // Missing parts become empty strings. For example, province "A", city null, area "C"
            // and address "D" give "AC D", and when all four are null the text is a single space.
            tvLocation.text = item.goodsProvince.orEmpty() + item.goodsCity.orEmpty() + item.goodsArea.orEmpty() + " " + item.goodsAddress.orEmpty()
            tvBossName.text = item.principalName
            tvDate.text = item.createTime

            // Maps signStatus to a label and a badge style: 0 is signup succeeded, 1 and 4 are
            // cancelled, 2 is hiring succeeded and 3 is signup failed, with 1, 3 and 4 sharing the
            // grey style. Any other value matches no branch, so the badge keeps whatever the
            // recycled row showed before.
            when(item.signStatus) {
                0 -> {
                    tvStatus.text = "报名成功"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_1062FF))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_ffbcd3ff)
                }
                1, 4 -> {
                    tvStatus.text = "已取消"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_FF939393))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)
                }
                2 -> {
                    tvStatus.text = "招工成功"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_FFFFBE36))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_fffff8ea)
                }
                3 -> {
                    tvStatus.text = "报名失败"
                    tvStatus.setTextColor(App.resources.getColor(R.color.color_FF939393))
                    tvStatus.setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)
                }
            }
        }
    }
}

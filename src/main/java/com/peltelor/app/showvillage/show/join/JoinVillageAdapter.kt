/*
 * Recycler adapter for the join-village list. Each row shows a village's name and description. Its
 * join button sends that row's id and name straight to the presenter the activity passed in.
 */
package com.peltelor.app.showvillage.show.join

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.app.showvillage.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class JoinVillageAdapter(
    context: Context,
    private var mPresenter: JoinVillagePresenter
) : BaseRecyclerAdapter<JoinVillageBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<JoinVillageBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated against the parent for its layout params but not attached, because the recycler
        // attaches the row itself.
        val itemView = inflater.inflate(R.layout.showvillage_item_join_village, parent, false)
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<JoinVillageBean>(context, itemView) {
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
        private val btnJoin = itemView.findViewById<TextView>(R.id.btn_join)

        override fun onBindViewHolder(item: JoinVillageBean, index: Int) {
            tvName.text = item.villageName
            tvDesc.text = item.desc
            // The listener is replaced on every bind, so a recycled row always joins the village
            // it currently shows.
            btnJoin.setOnClickListener {
                mPresenter.joinVillage(item.id, item.villageName)
            }
        }
    }
}

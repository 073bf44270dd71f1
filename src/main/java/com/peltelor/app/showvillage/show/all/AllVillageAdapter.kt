/*
 * Binds each village row in the list: it inflates the row layout, then fills in the rounded image,
 * the name and the description. Each holder looks up its three views once, when it is created.
 * After that, every bind only sets values on those views for the item at that position.
 */
package com.peltelor.app.showvillage.show.all

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.showvillage.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class AllVillageAdapter(context: Context) : BaseRecyclerAdapter<AllVillageBean.VillageListBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<AllVillageBean.VillageListBean> {
        // The row is inflated with attachToRoot false, because the RecyclerView attaches the view
        // itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.showvillage_item_all_village, parent, false)
        return Holder(context, view)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<AllVillageBean.VillageListBean>(context, itemView) {

        val ivVillageImage: ImageView = itemView.findViewById(R.id.iv_village_image)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)

        override fun onBindViewHolder(item: AllVillageBean.VillageListBean, index: Int) {
            // The village image is loaded with rounded corners, using a radius of 8.
            GlideUtils.loadRoundedCorners(context, ivVillageImage, item.villageImg, 8)
            tvName.text = item.villageName
            tvDesc.text = item.villageWords
        }
    }
}

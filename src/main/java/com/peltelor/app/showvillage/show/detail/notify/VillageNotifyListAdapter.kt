/*
 * Binds DynamicBean items into notification list rows, each showing a title, a creation time and a
 * rounded-corner picture. The base adapter asks onCreateViewHolder for a Holder, which looks up
 * its views once and fills them for each item.
 */
package com.peltelor.app.showvillage.show.detail.notify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class VillageNotifyListAdapter(context : Context):BaseRecyclerAdapter<DynamicBean>(context){


    inner class Holder(context: Context, itemView: View):BaseHolder<DynamicBean>(context,itemView){

        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val tvDete: TextView = itemView.findViewById(R.id.tv_dete)
        private val ivPic: ImageView = itemView.findViewById(R.id.iv_pic)

        override fun onBindViewHolder(item: DynamicBean, index: Int) {
            tvContent.text = item.title
            tvDete.text = item.createTime
            // Hands the image URL, a default drawable and a corner value of 3 to the helper.
            GlideUtils.loadRoundedCorners(
                context,
                ivPic,
                item.imgUrl,
                R.drawable.village_default_image,
                3
            )
        }
    }

    /**
     * The view type is ignored, so every row uses the same layout and Holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<DynamicBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing parent with false gives the row the parent's layout params while leaving
        // attachment to the RecyclerView.
        val itemView = inflater.inflate(R.layout.showvillage_item_village_notify, parent, false)
        return Holder(context, itemView)
    }
}

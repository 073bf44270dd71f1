/*
 * Binds special list beans into cards that show a top-rounded image, the goods name and the price.
 * onCreateViewHolder inflates item_special_list for each new holder. Each Holder looks its three
 * views up once and fills them on every bind.
 */
package com.peltelor.app.home.list.speciallist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.SpecialListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class SpecialListAdapter(context: Context) :
    BaseRecyclerAdapter<SpecialListBean>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<SpecialListBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params from the item XML are kept.
        val itemView = inflater.inflate(
            R.layout.item_special_list, parent,
            false
        )
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<SpecialListBean>(context, itemView) {
        val iv: ImageView = itemView.findViewById<ImageView>(R.id.iv)
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        val tvPrice: TextView = itemView.findViewById<TextView>(R.id.tv_price)
        override fun onBindViewHolder(item: SpecialListBean, index: Int) {
            // Reads the bean from the adapter's list at index instead of using the item argument.
            val bean = getData()!![index]
            // Only the top corners are rounded, with radius 12, and image_defu_middle is the
            // default image.
            GlideUtils.loadRoundedTopCorners(context, iv, bean.goodsImg, R.drawable.image_defu_middle, 12)
            this.tvTitle.text = bean.goodsName
            this.tvPrice.text = bean.goodsPrice.toString()
        }
    }
}

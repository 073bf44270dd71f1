/*
 * Turns a list of DynamicBean entries into cards for the village feed. onCreateViewHolder inflates
 * one card layout per holder. Holder binds each item by loading imgUrl through Glide with centre
 * crop, a placeholder and partly rounded corners, then fills in the date, village name and title.
 * When an image arrives, the ImageView's layout params take the drawable's intrinsic size, so a
 * card's height follows its image. This fits the two-column staggered grid that
 * ShowVillageFragment uses.
 */
package com.peltelor.app.showvillage.show.village

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltelor.app.showvillage.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.StaggeredCornerTransform

class ShowVillageAdapter(context: Context) : BaseRecyclerAdapter<DynamicBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<DynamicBean> {
        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView: View = layoutInflater.inflate(R.layout.showvillage_item_show_village,
            parent,
            false)
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<DynamicBean>(context, itemView) {

        val ivVillageImage: ImageView = itemView.findViewById(R.id.iv_village_image)

        val tvDate: TextView = itemView.findViewById(R.id.tv_date)

        val tvName: TextView = itemView.findViewById(R.id.tv_name)

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

        override fun onBindViewHolder(item: DynamicBean, index: Int) {
            // Reads the bean from the adapter's data by index instead of using item; getData()
            // must not be null here, or the !! throws.
            val bean: DynamicBean = getData()!![index]
            // The radius is 8dp converted to pixels, and a new transform is built on every bind.
            val transform =
                StaggeredCornerTransform(context,
                    StaggeredCornerTransform.dip2px(context, 8f).toFloat())
            // The four flags pick corners that are left out of rounding; their corner order is
            // defined by StaggeredCornerTransform.
            transform.setExceptCorner(false, false, true, true)
            Glide.with(context)
                .load(bean.imgUrl)
                .centerCrop()
                .placeholder(R.drawable.shape_default)
                .transform(transform)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Size the image view to the loaded drawable
                        val layoutParams = ivVillageImage.layoutParams
                        // Sizes are the decoded drawable's pixels, and resource!! throws if Glide
                        // passes null. Returning false lets Glide still set the drawable into the
                        // ImageView.
                        layoutParams.width = resource!!.intrinsicWidth
                        layoutParams.height = resource.intrinsicHeight
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false leaves failure handling to Glide's normal flow.
                        return false
                    }
                })
                .into(ivVillageImage)
            // Text fields are set outside the Glide callback, so they show at once, even while the
            // image is still loading.
            tvDate.text = bean.createTime
            tvName.text = bean.villageName
            tvTitle.text = bean.title
        }
    }
}

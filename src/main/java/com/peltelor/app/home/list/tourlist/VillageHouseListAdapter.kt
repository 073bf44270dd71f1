/*
 * Binds each tour card in a vertical list: a rounded cover image, a fixed background image with
 * rounded corners, the title, the location, the price and a nested flow list of tags. Each bind
 * reads its bean from the adapter's data at the given index. It then builds a new flow layout
 * manager and a new VillageFlowListAdapter for the card's tags. The item decoration is one
 * instance shared by every holder of this adapter.
 */
package com.peltelor.app.home.list.tourlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.VillageTourListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.CornerTransform
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.widget.FlowLayoutManager
import com.peltelor.core.widget.FlowSpaceItemDecoration

class VillageHouseListAdapter(context: Context) : BaseRecyclerAdapter<VillageTourListBean>(context) {
    private fun stringToList(strs: String): List<String> {
        // Splits on commas with no trimming, so "a, b" gives "a" and " b", and an empty string
        // gives one empty entry.
        return strs.split(",").toMutableList()
    }

    /**
     * A single decoration is shared by all nested flow lists, which lets each bind remove it
     * before adding it again.
     */
    val de = FlowSpaceItemDecoration(4)

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<VillageTourListBean> {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.item_village_tour_list, parent, false)

        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<VillageTourListBean>(context, itemView) {
        val iv: ImageView
        val iv_bottom: ImageView
        val tvTitle: TextView  //标题
        val tv_location: TextView //位置
        val tvPrice: TextView  //价格
        val rv_flow: RecyclerView  //流布局


        init {
            iv = itemView.findViewById(R.id.iv)
            iv_bottom = itemView.findViewById(R.id.iv_bottom)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tv_location = itemView.findViewById(R.id.tv_location)
            tvPrice = itemView.findViewById(R.id.tv_price)
            rv_flow = itemView.findViewById(R.id.flow)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: VillageTourListBean, index: Int) {
            // Takes the bean from the adapter's list at index rather than using item; getData()
            // must be non-null here or the !! throws.
            val bean = getData()!![index]//获取数据源
            GlideUtils.loadRoundedTopCorners(
                context,
                iv,
                bean.goodsImg,
                R.drawable.nulv_image,
                12
            )
            // The corner radius is 24 converted from dp to pixels, and setExceptCorner picks which
            // corners stay square.
            val cornerTransform = CornerTransform(context, CornerTransform.dip2px(context, 24f))
            cornerTransform.setExceptCorner(true, true, false, false)
            val options = RequestOptions().centerCrop().transform(cornerTransform)
            Glide.with(context).load(R.drawable.image_bg_icon).apply(options).into(iv_bottom)
            tvTitle.text = bean.goodsName
            tv_location.text = bean.goodsCity + bean.goodsAddress
            tvPrice.text = bean.goodsPrice.toDouble().toString()
            //流布局
            val stringtoList = bean.tags?.let { stringToList(it) as ArrayList<String> } ?: ArrayList<String>()
            val layoutManager = FlowLayoutManager()
            // Removing first keeps a rebound holder from stacking the same decoration twice and
            // doubling the spacing.
            rv_flow.removeItemDecoration(de)
            rv_flow.addItemDecoration(de)
            rv_flow.layoutManager = layoutManager
            // A new tag adapter is made on every bind, so a recycled card never shows the previous
            // item's tags.
            val flowAdapter = VillageFlowListAdapter(context)
            rv_flow.adapter = flowAdapter
            flowAdapter.setList(stringtoList)


        }
    }
}

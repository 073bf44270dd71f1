/*
 * Builds the rows of the category list. onCreateViewHolder inflates item_capital_list into a
 * Holder, which looks up its views once. onBindViewHolder then fills in the name, the distance
 * shown in kilometres, the price and a rounded image.
 */
package com.peltelor.app.capital.home.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.core.glide.GlideUtils

class CapitalListAdapter(context: Context) :
    BaseRecyclerAdapter<CapitalListBean>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseHolder<CapitalListBean> {
        // Inflates with the parent for layout params but does not attach, which RecyclerView
        // requires.
        val itemView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_capital_list, parent, false)
        return Holder(context, itemView)
    }


    inner class Holder(context: Context, itemView: View) :
        BaseHolder<CapitalListBean>(context, itemView) {
        private val iv: ImageView
        private val tv_name: TextView
        private val tv_location: TextView
        private val tv_price: TextView

        init {
            iv = itemView.findViewById(R.id.iv)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_location = itemView.findViewById(R.id.tv_location)
            tv_price = itemView.findViewById(R.id.tv_price)
        }
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CapitalListBean, index: Int) {
            tv_name?.text = item.goodsName
            // Divides distance by 1000 through BigDecimalUtils.div with 1 as the last argument,
            // then appends " km", so 1500 shows as 1.5 km.
            tv_location?.text = BigDecimalUtils.div(item.distance.toString(),"1000",1).toString()+" km"
            // Going through Double always prints a decimal point, so a price of 12 shows as 12.0.
            tv_price?.text =
                item.goodsPrice.toDouble().toString()
            // Rounded corners of 8, with goods_item_image_nn as the default drawable.
            GlideUtils.loadRoundedCorners(
                context,
                iv,
                item.goodsImg,
                R.drawable.goods_item_image_nn, 8
            )
        }
    }
}

/*
 * Binds each CommodityBean to an order_item_commodity row. The row shows the business name, the
 * goods name, the price string as given, and a rounded image loaded through GlideUtils with a
 * placeholder drawable. The count is shown after a zero count has been raised to "1". That change
 * is written into the bean itself, so it also holds in the list the adapter was given.
 */
package com.peltelor.app.order.order

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltelor.app.order.R
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class ShoppingOrderListAdapter(context: Context) : BaseRecyclerAdapter<CommodityBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<CommodityBean> {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.order_item_commodity, parent, false)
        return Holder(context, view)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<CommodityBean>(
        context,
        itemView
    ) {
        private val mIvImage = itemView.findViewById<ImageView>(R.id.iv_image)
        private val mTvCommercialName = itemView.findViewById<TextView>(R.id.tv_commercial_name)
        private val mIvCommodityImage = itemView.findViewById<ImageView>(R.id.iv_commodity_image)
        private val mTvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val mTvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val mIvCount = itemView.findViewById<TextView>(R.id.tv_count)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CommodityBean, index: Int) {
            mTvCommercialName?.text = item.businessName
            mTvName?.text = item.goodsName
            mTvPrice?.text = item.goodsPrice
            // Passes 8 as the corner argument; goods_item_image_nn is the placeholder drawable.
            GlideUtils.loadRoundedCorners(context, mIvCommodityImage, item.goodsImg, R.drawable.goods_item_image_nn, 8)

            // Modifies the bound bean, so the "1" persists after binding and shows on every later
            // bind. toInt throws if goodsCounts is not numeric.
            if (item.goodsCounts.toInt() == 0) {
                item.goodsCounts = "1"
            }
            mIvCount?.text = "数量：" + item.goodsCounts
        }

    }
}

/*
 * Turns each order record into a row of the order list. onCreateViewHolder inflates the row layout
 * and wraps it in a Holder. Each Holder looks up its views once when built and fills them from the
 * bean on every bind. Rows are recycled, so every bind sets every view again, and stale values
 * from an earlier order never carry over.
 */
package com.peltelor.app.capital.order.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.App
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.glide.RoundedCornersTransformation
import com.peltelor.core.utils.app.PixelUtil

class MyCapitalOrderListAdapter(context: Context) : BaseRecyclerAdapter<MyCapitalOrderBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<MyCapitalOrderBean> {
        val layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val contentView =
            layoutInflater.inflate(R.layout.item_my_capital_order_list, parent, false)
        return Holder(context, contentView)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<MyCapitalOrderBean>(context, itemView) {

        private val iv_head = itemView.findViewById<ImageView>(R.id.iv_head)
        private val iv_goods = itemView.findViewById<ImageView>(R.id.iv_goods)
        private val tv_shop_name = itemView.findViewById<TextView>(R.id.tv_shop_name)
        private val tv_goods_name = itemView.findViewById<TextView>(R.id.tv_goods_name)
        private val tv_price = itemView.findViewById<TextView>(R.id.tv_price)
        private val tv_number = itemView.findViewById<TextView>(R.id.tv_number)
        private val tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        private val tv_status = itemView.findViewById<RoundTextView>(R.id.tv_status)

        /**
         * The suppression covers the labels below, which are joined to values with string
         * concatenation inside setText.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: MyCapitalOrderBean, index: Int) {
            // The head image always shows the bundled default user icon, center-cropped with 4dp
            // corners, not an image taken from the order.
            Glide.with(context).load(R.drawable.user_de_icon).transforms(CenterCrop(), RoundedCornersTransformation(App.context, PixelUtil.dip2px(4), 0)).into(iv_head)
            // The goods image comes from item.goodsImg through GlideUtils, which also gets the
            // bundled goods drawable and a corner size of 8.
            GlideUtils.loadRoundedCorners(context, iv_goods, item.goodsImg, R.drawable.goods_item_image_nn, 8)

            tv_shop_name?.text = item.businessName
            tv_goods_name?.text = item.goodsName
            // The price is shown through toString as it is, with no currency symbol or fixed
            // decimals added here.
            tv_price?.text = item.goodsPrice.toString()
            tv_number?.text = "数量：" + item.goodsCounts
            tv_date?.text = "下单时间：" + item.createTime
            // Only the exact status "0" reads as 已下单, and any other value falls to 已取消.
            if (item.orderStatus == "0") {
                tv_status?.text = "已下单"
            } else {
                tv_status?.text = "已取消"
            }
        }
    }
}

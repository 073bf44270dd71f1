/*
 * Binds order list rows: the adapter inflates one row layout per holder, and each holder caches
 * its child views once, then fills them from an order bean on every bind. The views are held as
 * nullable, so the safe-call text setters skip any field whose id the row layout lacks.
 */
package com.peltelor.app.user.capitalaudit.orderManager.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.OrderManagerListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.glide.GlideUtils

class OrderManagerListAdapter(context: Context) :
    BaseRecyclerAdapter<OrderManagerListBean>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<OrderManagerListBean> {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.item_order_manager_list, parent, false)
        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<OrderManagerListBean>(context, itemView) {


        private val iv_head: ImageView?
        private val iv_goods: ImageView?
        private val tv_shop_name: TextView?
        private val tv_goods_name: TextView?
        private val tv_price: TextView?
        private val tv_number: TextView?
        private val tv_date: TextView?
        private val tv_status: RoundTextView?

        init {
            // These lookups run once per holder, not once per bind, because holders are reused for
            // other rows.
            iv_head = itemView.findViewById(R.id.iv_head)
            iv_goods = itemView.findViewById(R.id.iv_goods)
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name)
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name)
            tv_price = itemView.findViewById(R.id.tv_price)
            tv_number = itemView.findViewById(R.id.tv_number)
            tv_date = itemView.findViewById(R.id.tv_date)
            tv_status = itemView.findViewById(R.id.tv_status)

        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: OrderManagerListBean, index: Int) {
            // Both images load the same goodsImg URL with the same placeholder; the head image
            // gets a corner value of 4 and the goods image 8.
            GlideUtils.loadRoundedCorners(
                context,
                iv_head,
                item.goodsImg ,
                R.drawable.goods_item_image_nn,
                4
            )
            // 商品/动态图
            GlideUtils.loadRoundedCorners(
                context,
                iv_goods,
                item.goodsImg,
                R.drawable.goods_item_image_nn,
                8
            )

            tv_shop_name?.setText(item.businessName)
            tv_goods_name?.setText(item.goodsName)
            // Price and count go through plain toString, so no currency or number formatting is
            // applied here.
            tv_price?.setText(item.goodsPrice.toString())
            tv_number?.setText("数量："+item.goodsCounts.toString())
            tv_date?.setText("下单时间："+item.createTime)
            // Only status 0 gets the first tab's label; any other value, including 1 from the
            // second tab, gets the cancelled label.
            if (item.orderStatus==0){
                tv_status?.setText("已下单")

            }else{
                tv_status?.setText("已取消")

            }
        }
    }
}

/*
 * Binds shopping items into grid cells inflated from item_shopping_list, showing name, price and
 * an image with rounded top corners.
 */
package com.peltelor.app.home.list.shoppinglist.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.ShoppingListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class ShoppingListAdapter(context: Context) : BaseRecyclerAdapter<ShoppingListBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<ShoppingListBean> {
        // The inflater comes from the adapter's context through the system service, and the view
        // is not attached to parent.
        val view = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
            (it as LayoutInflater).inflate(R.layout.item_shopping_list, parent, false)
        }
        return Holder(context, view)
    }


    inner class Holder(context: Context, itemView: View) : BaseHolder<ShoppingListBean>(context, itemView) {

        /**
         * The lookups are nullable, so binding silently skips any view the layout lacks.
         */
        private val ivBackground = itemView.findViewById<ImageView?>(R.id.iv)
        private val tvName = itemView.findViewById<TextView?>(R.id.tv_name)
        private val tvPrice = itemView.findViewById<TextView?>(R.id.tv_price)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(shoppingBean: ShoppingListBean, index: Int) {
            tvName?.text = shoppingBean.goodsName
            // The price is converted to Double before display, so a price of 12 shows as "12.0".
            tvPrice?.text = shoppingBean.goodsPrice.toDouble().toString()
            // Loads goodsImg with image_defu_middle as placeholder and corner radius 8.
            GlideUtils.loadRoundedTopCorners(context,ivBackground,shoppingBean.goodsImg,R.drawable.image_defu_middle,8)
        }
    }

}

/*
 * Binds each trolley item to a row with its image, names, price, count and choice box, and reports
 * row taps to the single OnMClickListener set by the owner. Choosing is handled in the row itself:
 * tapping the row background flips the item's isChoose flag and the box before the listener hears
 * of it. Count and delete taps only report the tap and leave the data change to the listener. Each
 * handler keeps the item and index from the most recent bind.
 */
package com.peltelor.app.order.shoppingtrolley

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peltelor.app.order.R
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class ShoppingTrolleyListAdapter(context: Context) : BaseRecyclerAdapter<CommodityBean>(context) {

    private var mOnMClickListener: OnMClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<CommodityBean> {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return Holder(context, (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.order_item_check_commodity, parent, false))
    }

    /**
     * Inner, so its click handlers can reach the adapter's listener field.
     */
    inner class Holder(context: Context, itemView: View) : BaseHolder<CommodityBean>(context, itemView) {

        private val mLlBg = itemView.findViewById<LinearLayout>(R.id.ll_bg)
        private val mIvImage = itemView.findViewById<ImageView>(R.id.iv_image)
        private val mTvCommercialName = itemView.findViewById<TextView>(R.id.tv_commercial_name)
        private val mIvDelete = itemView.findViewById<ImageView>(R.id.iv_delete)
        val mCbChoose = itemView.findViewById<CheckBox>(R.id.cb_choose)
        private val mIvCommodityImage = itemView.findViewById<ImageView>(R.id.iv_commodity_image)
        private val mTvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val mTvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val mIvMinus = itemView.findViewById<ImageView>(R.id.iv_minus)
        val mIvCount = itemView.findViewById<TextView>(R.id.iv_count)
        private val mIvAdd = itemView.findViewById<ImageView>(R.id.iv_add)

        init {
            // The box only mirrors item.isChoose, and taps on the row background change the flag,
            // so the box itself does not toggle.
            mCbChoose.isClickable = false
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CommodityBean, index: Int) {
            mTvCommercialName?.text = item.businessName
            mTvName?.text = item.goodsName
            mTvPrice?.text = item.goodsPrice
            mCbChoose?.isChecked = item.isChoose
            GlideUtils.loadRoundedCorners(context, mIvCommodityImage, item.goodsImg, R.drawable.goods_item_image_nn, 8)
            // a stored count of zero is shown and kept as one
            if (item.goodsCounts.toInt() == 0) item.goodsCounts = "1"
            mIvCount?.text = item.goodsCounts
            // Each bind replaces the handlers left by the row's previous item, so a reused row
            // reports its current item and index.
            mLlBg?.setOnClickListener {
                item.isChoose = !item.isChoose
                mCbChoose?.isChecked = item.isChoose
                mOnMClickListener?.onChooseClick(index, item)
            }
            // Minus is reported only while the shown count is above 1; e.g. "1" ignores the tap
            // and "2" asks for 1.
            mIvMinus?.setOnClickListener { if (mIvCount!!.text.toString().toInt() > 1) this@ShoppingTrolleyListAdapter.mOnMClickListener?.onMinusCount(index, item) }
            mIvAdd?.setOnClickListener { this@ShoppingTrolleyListAdapter.mOnMClickListener?.onAddCount(index, item) }
            mIvDelete?.setOnClickListener { this@ShoppingTrolleyListAdapter.mOnMClickListener?.onDeleteClick(index, item) }
        }

    }

    /**
     * Passing null stops all reporting, as each handler calls the listener through a safe call.
     */
    fun setOnMClickListener(mOnMClickListener: OnMClickListener?) {
        this.mOnMClickListener = mOnMClickListener
    }

    /**
     * Each callback gets the index from the last bind and the bound item object itself.
     */
    interface OnMClickListener {
        fun onChooseClick(index: Int, item: CommodityBean)
        fun onMinusCount(index: Int, item: CommodityBean)
        fun onAddCount(index: Int, item: CommodityBean)
        fun onDeleteClick(index: Int, item: CommodityBean)
    }
}

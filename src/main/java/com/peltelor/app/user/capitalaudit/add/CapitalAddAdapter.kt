/*
 * Binds each CapitalDetailItemBean to a single row layout showing image, name and price. Taps on
 * the price area and the delete icon are forwarded to an OnSelectListener set by the screen. List
 * storage and the add and remove calls come from BaseRecyclerAdapter.
 */
package com.peltelor.app.user.capitalaudit.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.BeanBaseCapitalDetail
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

class CapitalAddAdapter(private var mContext: Context) : BaseRecyclerAdapter<CapitalDetailItemBean>(mContext) {

    companion object {
        const val TYPE_HEADER_VIEW = 2
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    var mOnSelectListener: OnSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<CapitalDetailItemBean> {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.user_item_add_capital_list, parent, false)
        // Every view type gets the same layout and ItemViewHolder.
        return ItemViewHolder(context, itemView)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        mOnSelectListener = listener
    }

    inner class ItemViewHolder(context: Context, itemView: View) : BaseHolder<CapitalDetailItemBean>(context, itemView) {

        private val mIvCommodityImage: ImageView = itemView.findViewById(R.id.iv_commodity_image)
        private val mTvName: TextView? = itemView.findViewById(R.id.tv_name)
        private val mTvPrice: TextView? = itemView.findViewById(R.id.tv_price)
        private val mLlReplacePrice: LinearLayout? = itemView.findViewById(R.id.ll_replace_price)
        private val mIvDelete: ImageView = itemView.findViewById(R.id.iv_delete)

        override fun onBindViewHolder(item: CapitalDetailItemBean, index: Int) {
            GlideUtils.loadRoundedCorners(context, mIvCommodityImage, item.goodsImg, R.drawable.goods_item_image_nn, 4)

            mTvName?.text = item.goodsName

            // A null price is written back into the bean as "0", not only displayed that way. A
            // row that has been bound with no price is therefore submitted with price "0".
            if (item.goodsPrice == null) {
                item.goodsPrice = "0"
            }
            mTvPrice?.text = item.goodsPrice

            // Both click listeners are replaced on every bind, so a recycled holder always reports
            // the item it currently shows.
            mLlReplacePrice?.setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is tapped
                // while detached or during a pending layout.
                mOnSelectListener?.onEditClick(adapterPosition, item)
            }
            mIvDelete.setOnClickListener {
                mOnSelectListener?.onDeleteClick(index, item)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, item: BeanBaseCapitalDetail)
    }

    /**
     * Implemented by the screen. index is the position when edit is tapped and at bind time for
     * delete, and item is the bound bean.
     */
    interface OnSelectListener {
        fun onEditClick(index: Int, item: CapitalDetailItemBean)
        fun onDeleteClick(index: Int, item: CapitalDetailItemBean)
    }
}

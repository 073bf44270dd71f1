/*
 * Shows a header row built from a CapitalDetailBean (avatar, name, principal, phone), followed by
 * one row for each entry of the base adapter's mList. Position 0 is always the header, and
 * position n≥1 maps to mList[n-1], so the item count, binding, row clicks and removeItem all shift
 * by one. setData replaces the header bean and refreshes every row, while the list rows themselves
 * come from the base class. Row taps go to OnItemClickListener, and the price and delete controls
 * on each goods row go to OnSelectListener.
 */
package com.peltelor.app.user.capitalaudit.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.BeanBaseCapitalDetail
import com.peltelor.app.user.bean.CapitalDetailBean
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.glide.GlideUtils

/**
 * 资产详情适配器
 **/

class CapitalDetailAdapter(private val mContext: Context) : BaseRecyclerAdapter<BeanBaseCapitalDetail>(mContext) {

    /**
     * Header bean. While it is null, getItemCount reports only the header slot, so no list rows
     * are shown.
     */
    private var mData: CapitalDetailBean? = null

    /**
     * Receives a tap on a list row with its adapter position (the header is excluded) and the
     * mList entry at that position minus one.
     */
    interface OnItemClickListener {
        fun onItemClick(index: Int, item: BeanBaseCapitalDetail)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    private var mOnSelectListener: OnSelectListener? = null

    /**
     * Receives taps on a goods row's price text (edit) and delete icon, together with that row's
     * CapitalDetailItemBean.
     */
    interface OnSelectListener {

        fun onDeleteClick(index: Int, item: CapitalDetailItemBean)

        fun onEditClick(index: Int, item: CapitalDetailItemBean)

    }

    /**
     * Example: with header data and 3 records this returns 4. Without header data it returns 1
     * whatever mList holds.
     */
    override fun getItemCount(): Int {
        return mData?.let { mList.size + 1 } ?: 1
    }

    /**
     * Any position other than 0 uses the base view type, and onCreateViewHolder builds an item row
     * for every value except TYPE_HEADER_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER_VIEW
        }
        return super.getItemViewType(position)
    }

    /**
     * Refreshes the whole list, because switching between null and non-null data changes
     * getItemCount.
     */
    fun setData(data: CapitalDetailBean?) {
        mData = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        mOnSelectListener = listener
    }

    /**
     * The click listener is attached only if an item listener is registered at bind time, and it
     * ignores the header. For example, index 3 reports mList[2].
     */
    override fun onBindViewHolder(holder: BaseHolder<BeanBaseCapitalDetail>, index: Int) {
        mOnItemClickListener?.let {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (index >= 1) {
                        mOnItemClickListener?.onItemClick(index, mList.get(index - 1))
                    }
                }

            })
        }
        // The header is bound with mData itself as the item, and nothing is bound while mData is
        // null.
        if (index >= 1) {
            holder.onBindViewHolder(mList.get(index - 1), index)
        } else {
            mData?.let {
                holder.onBindViewHolder(it, index)
            }
        }
    }

    /**
     * The header type inflates the top layout, and every other type inflates the goods row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BeanBaseCapitalDetail> {
        val holder: BaseHolder<BeanBaseCapitalDetail>
        if (viewType == TYPE_HEADER_VIEW) {
            holder = HeaderViewHolder(context,
                LayoutInflater.from(mContext).inflate(R.layout.user_item_capital_top_list, parent, false))
        } else {
            holder = ItemViewHolder(context,
                LayoutInflater.from(mContext).inflate(R.layout.user_item_capital_list, parent, false))
        }
        return holder
    }

    /**
     * Null items and items missing from mList are ignored. The removal notice adds one for the
     * header, so mList index 0 is announced as adapter position 1.
     */
    override fun removeItem(t: BeanBaseCapitalDetail?) {
        t ?: return
        val indexOf = mList.indexOf(t)
        if (indexOf < 0) {
            return
        }
        mList.remove(t)
        notifyItemRemoved(indexOf + 1)
    }

    /**
     * Fills its views from the adapter's mData rather than the passed item, so it stays empty
     * until setData receives a bean.
     */
    inner class HeaderViewHolder(context: Context, itemView: View) :
        BaseHolder<BeanBaseCapitalDetail>(context, itemView) {

        private val mIvUserImage: ImageView = itemView.findViewById(R.id.iv_user_image)

        private val mTvName: TextView = itemView.findViewById(R.id.tv_name)

        private val mTvUserName: TextView = itemView.findViewById(R.id.tv_user_name)

        private val mTvUserPhone: TextView = itemView.findViewById(R.id.tv_user_phone)

        override fun onBindViewHolder(item: BeanBaseCapitalDetail, index: Int) {
            mData?.let {
                GlideUtils.loadRoundedCorners(
                    context,
                    mIvUserImage,
                    it.farmBusinessAvatar,
                    R.drawable.goods_item_image_nn,
                    4
                )
                mTvName.text = it.farmBusinessName
                mTvUserName.text = it.farmBusinessPrincipal
                mTvUserPhone.text = it.farmBusinessTel
            }
        }
    }

    /**
     * Binds only when the item is a CapitalDetailItemBean. Any other BeanBaseCapitalDetail leaves
     * the recycled views as they were.
     */
    inner class ItemViewHolder(context: Context, itemView: View) : BaseHolder<BeanBaseCapitalDetail>(context, itemView) {

        private val mIvCommodityImage: ImageView = itemView.findViewById(R.id.iv_commodity_image)

        private val mTvName: TextView = itemView.findViewById(R.id.tv_name)

        private val mTvPrice: TextView = itemView.findViewById(R.id.tv_price)

        private val mTvReplacePrice: TextView = itemView.findViewById(R.id.tv_replace_price)

        private val mIvDelete: ImageView = itemView.findViewById(R.id.iv_delete)

        override fun onBindViewHolder(item: BeanBaseCapitalDetail, index: Int) {
            if (item is CapitalDetailItemBean) {
                GlideUtils.loadRoundedCorners(
                    context,
                    mIvCommodityImage,
                    item.goodsImg,
                    R.drawable.goods_item_image_nn,
                    4
                )

                mTvName?.let { it.text = item.goodsName }
                mTvPrice?.let {
                    it.text = item.goodsPrice
                }
                mTvReplacePrice?.let {
                    // The edit tap reports adapterPosition at click time, which includes the
                    // header offset, so position 1 means mList[0].
                    it.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            mOnSelectListener?.onEditClick(adapterPosition, item)
                        }

                    })
                }

                // The delete tap reports the index captured at bind time, which also includes the
                // header offset.
                mIvDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mOnSelectListener?.onDeleteClick(index, item)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Returned for position 0 and checked in onCreateViewHolder to pick the header layout.
         */
        const val TYPE_HEADER_VIEW = 2
    }

}

/*
 * Lists cancel reasons as tappable rows and highlights the single row whose position equals the
 * stored selection index. Taps go to a listener, and that listener decides whether to move the
 * highlight by calling setIndex; the adapter never changes the selection on its own.
 */
package com.peltelor.app.user.capitalaudit.orderManager.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.OrderCancelReasonBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class OrderCancelReasonAdapter(context: Context) : BaseRecyclerAdapter<OrderCancelReasonBean>(context) {
    /**
     * Position of the highlighted row; -1 matches no position, so every row draws unselected until
     * a choice is made.
     */
    private var selectIndex: Int = -1
    private var mOnClickListener: OnClickListener? = null


    fun setOnClickClickListener(listener: OnClickListener?) {
        mOnClickListener = listener
    }

    /**
     * Stores the new selection and redraws all rows, so the old highlight is cleared and the new
     * one drawn in one pass.
     */
    fun setIndex(index: Int) {
        this.selectIndex = index
        notifyDataSetChanged()
    }

    fun getSelectIndex(): Int {
        return selectIndex
    }

    /**
     * Stores the selection without notifying the list, so rows already on screen keep their old
     * look until something rebinds them.
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    interface OnClickListener {

        // 点击事件
        fun onClickClick(index: Int, item: OrderCancelReasonBean)

    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<OrderCancelReasonBean> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return Holder(context, inflater.inflate(R.layout.item_cancel_reason, parent, false))
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<OrderCancelReasonBean>(context, itemView) {

        private val tv_reason: TextView = itemView.findViewById(R.id.tv_reason)
        private val ll_reason: LinearLayout = itemView.findViewById(R.id.ll_reason)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: OrderCancelReasonBean, index: Int) {
            tv_reason?.text = item.optName

            // Both branches set the background and text colour, so a recycled view is fully
            // repainted on every bind.
            if (getSelectIndex() != index) {
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_unselect)
                tv_reason.setTextColor(Color.parseColor("#A9BBD8"))
            } else {
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_select)
                tv_reason.setTextColor(Color.parseColor("#FFFFFF"))
            }

            ll_reason.setOnClickListener {
                mOnClickListener?.onClickClick(index, item)
            }

        }

    }

}

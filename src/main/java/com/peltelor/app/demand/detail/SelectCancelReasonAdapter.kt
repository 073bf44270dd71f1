/*
 * Renders cancel reasons as a single-choice list. Each row shows the option's name and is styled
 * as selected or unselected by comparing its position with selectIndex. setIndex stores a position
 * and redraws every row. A row click only passes its position and item to the registered listener,
 * so the caller must call setIndex to move the highlight.
 */
package com.peltelor.app.demand.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.CancelReasonBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class SelectCancelReasonAdapter(context: Context) :
    BaseRecyclerAdapter<CancelReasonBean>(context) {

    /**
     * -1 means no selection: positions start at 0, so every row draws unselected until setIndex is
     * called.
     */
    var selectIndex = -1
    private var mOnClickListener: OnClickListener? = null

    fun setIndex(index: Int) {
        this.selectIndex = index
        // A full refresh restyles both the previously selected row and the newly selected row.
        notifyDataSetChanged()
    }

    interface OnClickListener {
        fun onClickClick(index: Int, item: CancelReasonBean)
    }

    fun setOnClickClickListener(item: OnClickListener?) {
        mOnClickListener = item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseHolder<CancelReasonBean> {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = layoutInflater.inflate(R.layout.item_cancel_reason, parent, false)
        return Holder(context, inflate)
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<CancelReasonBean>(
        context, itemView
    ) {
        private val tv_reason = itemView.findViewById<TextView>(R.id.tv_reason)
        private val ll_reason = itemView.findViewById<LinearLayout>(R.id.ll_reason)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CancelReasonBean, index: Int) {
            tv_reason?.text = item.optName
            if (selectIndex != index) {
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_unselect)
                tv_reason.setTextColor(Color.parseColor("#A9BBD8"))
            } else {
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_select)
                tv_reason.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // With no listener registered, the click does nothing and the highlight stays where it
            // is.
            ll_reason.setOnClickListener { mOnClickListener?.onClickClick(index, item) }
        }
    }
}

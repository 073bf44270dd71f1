/*
 * Shows cancel reasons as a list in which at most one row is highlighted, and reports taps to one
 * listener. selectIndex holds the highlighted position and starts at -1, so no row matches it.
 * setIndex stores a new position and rebinds every row. Each Holder compares its own position with
 * selectIndex to pick the selected or unselected background and text color. A tap sends that row's
 * position and item to the listener set through setOnClickClickListener, which decides whether to
 * call setIndex.
 */
package com.peltelor.app.capital.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CancelChooseBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class CancelReasonAdapter(context: Context) : BaseRecyclerAdapter<CancelChooseBean>(context) {
    var selectIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<CancelChooseBean> {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView =
            layoutInflater.inflate(R.layout.item_cancel, parent, false)
        return Holder(context, itemView)
    }

    /**
     * Rebinding every row, not only the new one, is what repaints the old row. Example: with row 0
     * selected, setIndex(2) rebinds row 0, which sees 2 != 0 and turns unselected.
     */
    fun setIndex(index:Int){
        selectIndex = index
        notifyDataSetChanged()
    }

    private var mOnClickListener: OnClickListener? = null

    fun setOnClickClickListener(listener: OnClickListener?) {
        mOnClickListener = listener
    }

    inner class Holder :
        BaseHolder<CancelChooseBean> {
        private  val tv_reason: TextView
        private  val ll_reason: LinearLayout

        constructor(context: Context, itemView: View) : super(context, itemView) {
            tv_reason =itemView.findViewById(R.id.tv_reason)
            ll_reason = itemView.findViewById(R.id.ll_reason)
            // 初始化View的地方，构造方法
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CancelChooseBean, index: Int) {
            if(tv_reason!=null){
                tv_reason.text =item?.optName
            }
            if (selectIndex!=index){
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_unselect)
                tv_reason.setTextColor(Color.parseColor("#A9BBD8"))
            }else{
                ll_reason.setBackgroundResource(R.drawable.bg_cancel_select)
                tv_reason.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // Each bind replaces the row's click listener, so a recycled view reports the index
            // and item of its latest bind. mOnClickListener is read at tap time, so a listener set
            // after binding still receives taps.
            ll_reason.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mOnClickListener != null) {
                        mOnClickListener!!.onClickClick(index, item)
                    }
                }

            })
        }
    }

    interface OnClickListener {
        fun onClickClick(index: Int, item: CancelChooseBean)
    }

}

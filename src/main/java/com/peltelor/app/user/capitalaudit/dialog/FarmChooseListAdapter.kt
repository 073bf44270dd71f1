/*
 * Displays one text row per item and keeps a single selection by flagging the beans themselves. A
 * row click clears isChoose on every item in mList, sets it on the tapped one, and redraws all
 * rows. It then reports the item to the OnSelectListener, which DialogFragment uses to remember
 * the choice.
 */
package com.peltelor.app.user.capitalaudit.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App

class FarmChooseListAdapter(context: Context) :
    BaseRecyclerAdapter<CapitalDetailItemBean>(context) {

    var mOnSelectListener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener?) {
        mOnSelectListener = listener
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<CapitalDetailItemBean> {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_item_farm_choose, parent, false)
        return Holder(context, view)
    }

    /**
     * Inner, so that its click handler can reach mList, notifyDataSetChanged and mOnSelectListener
     * of the enclosing adapter.
     */
    inner class Holder(context: Context, itemView: View) :
        BaseHolder<CapitalDetailItemBean>(context, itemView) {
        private val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        private val ll_bg = itemView.findViewById<LinearLayout>(R.id.ll_bg)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: CapitalDetailItemBean, index: Int) {
            // Colors follow isChoose alone, so each rebind after a selection change repaints the
            // highlighted and the plain rows.
            tv_name?.text = item.goodsName
            //设置为选中的背景
            if (item.isChoose) {
                ll_bg?.setBackgroundResource(R.drawable.circle_rect_corners4_ff1062ff)
                tv_name?.setTextColor(App.resources.getColor(R.color.color_white))
            } else {
                ll_bg?.setBackgroundResource(R.drawable.circle_rect_corners4_fff9fafc)
                tv_name?.setTextColor(App.resources.getColor(R.color.color_FF96ACD0))
            }
            ll_bg?.setOnClickListener {
                //赋值为未选中
                mList.forEach {
                    it.isChoose = false;
                }
                //当前为选中
                item.isChoose = true
                // Rebinds every row, because the row chosen before, wherever it is, must lose its
                // highlight; the listener is told afterwards.
                notifyDataSetChanged()
                mOnSelectListener?.onSelectClick(index, item)
            }
        }
    }

    /**
     * Receives the bound position and the bean of the row the user tapped.
     */
    interface OnSelectListener {
        fun onSelectClick(index: Int, item: CapitalDetailItemBean)
    }
}

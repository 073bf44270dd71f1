/*
 * Binds message rows: each holder inflates item_message_list and, on bind, shows the notice title
 * and publish date of the row at that index. The read state sets the styling: readStatus 0 shows
 * the view_center marker and a dark title, while any other value, for example 1, hides the marker
 * and greys the title.
 */
package com.peltelor.app.main.message

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelor.app.main.R
import com.peltelor.app.main.bean.MessageListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

/**
 * 消息列表Adapter
 */
class MessageListAdapter(context: Context) : BaseRecyclerAdapter<MessageListBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<MessageListBean> {
        // Inflated without attaching to the parent, because RecyclerView adds each item view
        // itself.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return Holder(context, layoutInflater.inflate(R.layout.item_message_list, parent, false))
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<MessageListBean>(context, itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val viewCenter: View = itemView.findViewById(R.id.view_center)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_time)

        override fun onBindViewHolder(item: MessageListBean, index: Int) {
            val bean = getData()!![index]
            tvTitle.text = bean.noticeTitle
            tvPrice.text = bean.publishDate
            if (bean.readStatus == 0) {
                viewCenter.visibility = View.VISIBLE
                tvTitle.setTextColor(Color.parseColor("#333333"))
            } else {
                // INVISIBLE, not GONE, keeps the marker's space, so read and unread rows keep the
                // same layout and their titles line up.
                viewCenter.visibility = View.INVISIBLE
                tvTitle.setTextColor(Color.parseColor("#FF939393"))
            }
        }
    }
}

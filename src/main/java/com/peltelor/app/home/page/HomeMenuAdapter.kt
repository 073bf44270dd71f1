/*
 * Adapter for the home menu grid that inflates item_home_menu for every cell. Each holder loads
 * the entry's icon with Glide and sets its title, reading the entry from the adapter's list by
 * position.
 */
package com.peltelor.app.home.page

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.HomeMenuBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class HomeMenuAdapter(context:Context): BaseRecyclerAdapter<HomeMenuBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<HomeMenuBean> {
        // The inflater comes from the context's system service, and parent is passed so the cell
        // gets its layout params without being attached yet.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return Holder(context, inflater.inflate(R.layout.item_home_menu, parent, false))
    }

    inner class Holder(context: Context, itemView: View) : BaseHolder<HomeMenuBean>(context, itemView) {

        val iv: ImageView = itemView.findViewById(R.id.iv)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: HomeMenuBean, index: Int) {
            // Reads the entry from getData() by index instead of using the item parameter, and
            // throws if getData() returns null.
            val bean = getData()!![index]
            Glide.with(context).load(bean.icon).into(iv)
            tvTitle.text = bean.title
        }
    }
}

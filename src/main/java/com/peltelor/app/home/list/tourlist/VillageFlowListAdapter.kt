/*
 * Shows each tag string as one text row inside a flow list; the item layout is inflated per view
 * holder and the holder fills its name view from the bound string.
 */
package com.peltelor.app.home.list.tourlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peltelor.app.home.R
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class VillageFlowListAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<String> {
        // The inflater comes from the context's system service, so the adapter's own context sets
        // the styling rather than the parent's.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.item_village_tour_flow, parent, false)

        return Holder(context, itemView)
    }

    inner class Holder(context: Context, itemView: View) :
        BaseHolder<String>(context, itemView) {
        private var tv :TextView? =null
        init {
            tv = itemView.findViewById(R.id.tv_name)
        }
        override fun onBindViewHolder(item: String, index: Int) {
            // The view is looked up once in init, and the safe call skips binding when the layout
            // lacks that id.
            tv?.apply {
                text = item
            }
        }
    }

}

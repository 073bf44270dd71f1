package com.peltelor.architecture.recycler

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Item Holder需要继承此Holder
 */
abstract class BaseHolder<T>(
    val context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Item内容填充
     */
    abstract fun onBindViewHolder(item: T, index: Int)
}

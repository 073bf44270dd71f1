/*
 * Holds a RecyclerView's items in one mutable list and keeps the view in step by sending the
 * narrowest change notice after each edit. Subclasses create BaseHolder instances. Binding hands
 * each holder its item and index and, when a listener is set, attaches a click handler. setList
 * replaces the contents without any notice, so its caller must refresh the view, while resetList
 * always ends with notifyDataSetChanged.
 */
package com.peltelor.architecture.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peltelor.core.utils.ClickFilterUtils

/**
 * 基础RecyclerAdapter
 */
abstract class BaseRecyclerAdapter<T>(
    val context: Context
) : RecyclerView.Adapter<BaseHolder<T>>() {

    val mList = arrayListOf<T>()
    private var mOnItemClickListener: OnItemClickListener<T>? = null

    fun addItem(item: T?) {
        if (item == null) return
        // add on an ArrayList returns true, so run just notifies at the new last position; for
        // example, a size of 3 after adding gives position 2.
        this.mList.add(item).run {
            notifyItemInserted(this@BaseRecyclerAdapter.mList.size - 1)
        }
    }

    fun addItemAtIndex(index: Int, item: T?) {
        if (item == null || index < 0) return
        val count = mList.size
        // An index at or past the end appends, so index 9 on 4 items inserts at position 4.
        if (index >= count) {
            this.mList.add(item)
            notifyItemInserted(count)
        } else {
            this.mList.add(index, item)
            notifyItemInserted(index)
        }
    }

    fun addList(list: ArrayList<T>?) {
        if (list.isNullOrEmpty()) return
        // Captured before addAll so the range notice starts at the first new item.
        val positionStart = mList.size
        this.mList.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    fun getData(): ArrayList<T>? = mList

    override fun getItemCount() = mList.size

    fun getItemData(index: Int): T? {
        val size = mList.size
        if (size == 0) return null
        if (index < 0 || size <= index) return null
        return mList[index]
    }

    override fun onBindViewHolder(holder: BaseHolder<T>, index: Int) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    // Rapid repeat clicks are dropped. The item is read by the holder's current
                    // adapter position.
                    if (ClickFilterUtils.isFastClick()) return
                    val position = holder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    mOnItemClickListener?.onItemClick(index = position, item = mList[position])
                }
            })
        }
        holder.onBindViewHolder(this@BaseRecyclerAdapter.mList[index], index)
    }

    abstract override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<T>

    fun getOnItemClickListener(): OnItemClickListener<T>? = mOnItemClickListener

    /**
     * 设置Item点击监听
     */
    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        mOnItemClickListener = listener
    }

    open fun removeItem(item: T?) {
        if (item == null) return
        // indexOf and remove both match by equals on the first equal item, so the notice points at
        // the item actually removed.
        val position = mList.indexOf(item)
        if (position >= 0) {
            mList.remove(item)
            notifyItemRemoved(position)
        }
    }

    /**
     * 删除指定Item
     */
    fun removeItemAtIndex(index: Int) {
        if (index < 0) return
        if (index >= mList.size) return

        mList.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * 重置列表数据，包括置空和填充数据
     */
    fun resetList(list: ArrayList<T>?) {
        // Passing the adapter's own list keeps its contents and only redraws, since clearing first
        // would empty the source.
        if (list === mList) {
            notifyDataSetChanged()
            return
        }
        mList.clear()
        if (list.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 填充列表数据
     */
    fun setList(list: ArrayList<T>?) {
        // Passing mList itself returns at once, because clearing would otherwise wipe the source
        // before addAll.
        if (list === mList) return
        mList.clear()
        if (list.isNullOrEmpty()) {
            return
        }
        mList.addAll(list)
    }

    /**
     * Item点击监听
     */
    interface OnItemClickListener<T> {
        fun onItemClick(index: Int, item: T)
    }
}

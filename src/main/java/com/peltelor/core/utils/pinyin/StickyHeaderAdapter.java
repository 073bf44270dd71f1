/*
 * Sticky-header adapter contract that maps positions to header ids, with -1 as NO_HEADER, and
 * creates then binds header holders.
 */
package com.peltelor.core.utils.pinyin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long NO_HEADER = -1;

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}

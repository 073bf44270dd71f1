/*
 * Each layout pass scraps the attached views, then binds, measures and places every item from
 * position 0. Nothing scrolls, so there is one view per item. Auto-measure lets a wrap-content
 * RecyclerView take the height of the lines laid out here.
 */
package com.peltelor.core.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * lays the items out left to right and starts a new line when the next one does not fit; the list
 * is as tall as its lines (no scrolling)
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items default to wrap content, so each keeps its own size on a line.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            // Wraps only when the line already holds an item (x > left), so an item wider than the
            // row gets a line of its own. For example, with right 300, x 200 and width 150, 350 >
            // 300 moves the item to the left edge, one line lower.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
            // A line is as tall as its tallest item, margins included, so the next line starts
            // below all of them.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}

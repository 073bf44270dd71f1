/*
 * Fades a white title-bar background in as a NestedScrollView or RecyclerView scrolls. The
 * RecyclerView overload estimates the scrolled distance with getScrollYDistance on each onScrolled
 * call. The NestedScrollView overload reads scrollY directly, then also dims the background
 * drawable through setViewBackgroundAlpha. Both overloads capture toolbar in the listener and
 * write to it on every scroll event.
 */
package com.peltelor.core.utils.app;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollUtils {

    /**
     * Estimates pixels scrolled as the first visible position times that item's height, minus its
     * top. For example, position 3, height 100 and top -40 give 340, which matches the real
     * distance only when items share that height. Returns 0 when there is no layout manager, for
     * non-linear managers, or when the first visible view is not found.
     */
    public static int getScrollYDistance(RecyclerView recyclerView) {
        int position;
        int offset = 0;
        if (recyclerView.getLayoutManager() == null) return offset;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
            if (firstVisibleChildView == null) return offset;
            int itemHeight = firstVisibleChildView.getHeight();
            // 计算RV滚动了多少值
            offset = (position) * itemHeight - firstVisibleChildView.getTop();
        }
        return offset;
    }

    /**
     * 为NestScrollView 设置 标题栏的背景渐变
     */
    public static void scrollView(NestedScrollView scrollView, View toolbar) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Stored on the listener instance but recomputed from the scroll position on every
            // event, so no earlier value carries over.
            public int mAlpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int headerHeight = PixelUtil.dip2px(2.0F);
                int range = PixelUtil.dip2px(60.0F);
                if (scrollY <= headerHeight) {
                    float scale = scrollY / headerHeight;
                    float alpha = (255 * scale);
                    //只是layout背景透明
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    //我这里只设置不透明
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

                // 在 headerHeight 与 range 之间按滚动距离线性计算标题栏透明度
                if (scrollView.getScrollY() <= headerHeight) {
                    mAlpha = 0;
                } else if ((scrollView.getScrollY()) > range) {
                    mAlpha = 255;
                } else {
                    // Example with headerHeight 6 and range 180 px: a scroll of 93 gives
                    // (87*255)/174 = 127 after integer division.
                    mAlpha = ((scrollView.getScrollY() - headerHeight) * 255) / (range - headerHeight);
                }
                // Runs after the first block, so for 0 < mAlpha < 255 the opaque white set there
                // is dimmed by changing the background drawable's alpha rather than its color.
                if (mAlpha <= 0) {
                    setViewBackgroundAlpha(toolbar, 0);
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (mAlpha >= 255) {
                    setViewBackgroundAlpha(toolbar, 255);
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                } else {
                    setViewBackgroundAlpha(toolbar, mAlpha);
                }
            }
        });
    }

    /**
     * 设置View背景透明
     */
    private static void setViewBackgroundAlpha(View view, int mAlpha) {
        // Does nothing for a null view or a view without a background. Otherwise it sets the
        // drawable's alpha (0 to 255) in place.
        if (view == null) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setAlpha(mAlpha);
        }
    }

    /**
     * 为recycleview 设置 标题栏的背景渐变
     */
    public static void scrollView(RecyclerView scrollView, View toolbar) {
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int overallYScroll = 0;//totaldy
            public int range = PixelUtil.dip2px(60.0F);

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {// RecyclerView滚动状态改变时触发
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {// RecyclerView 上下左右滚动时触发
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed from the first visible item each time rather than summed from dy, so
                // it carries getScrollYDistance's equal-height estimate.
                overallYScroll = ScrollUtils.getScrollYDistance(recyclerView);
                if (overallYScroll <= range) {
                    if (overallYScroll <= 0) {// 设置标题的背景颜色
                        toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    } else if (overallYScroll > 0 && overallYScroll <= range) {// 滚动区域
                        // Float division keeps the fraction: with range 180 and 90 px scrolled,
                        // scale is 0.5 and alpha truncates to 127.
                        float scale = (float) overallYScroll / range;// 算出滚动的距离比 透明度从0到255
                        float alpha = (255 * scale);
                        //只是layout背景透明
                        toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    } else {
                        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
    }
}

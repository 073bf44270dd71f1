package com.peltelor.core.viewpager;

import android.view.View;

/**
 * Listener for pager
 */
public interface OnViewPagerListener {
    // pager initialization
    void onInitComplete(View view);

    //page released
    void onPageRelease(boolean isNext, int position, View view);

    // page selected
    void onPageSelected(int position, boolean isBottom, View view);
}

/*
 * Applies a Builder's settings to a LoopViewPager in one step. onCreateView sizes the pager, sets
 * the loop adapter, and turns page changes into callbacks that carry the real list index. It then
 * starts or stops auto scroll depending on the item count. BannerHelper keeps the Builder object
 * itself rather than copying its values, so they are read when onCreateView runs.
 */
package com.peltelor.core.banner;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * wires a LoopViewPager with its adapter, size, selection callback and auto scroll
 */
public class BannerHelper<T> {

    private final Builder<T> mBuilder;

    private BannerHelper(Builder<T> builder) {
        mBuilder = builder;
    }

    public void onCreateView() {
        final LoopViewPager viewPager = mBuilder.viewPager;
        // Without a pager or an adapter there is nothing to wire, so the call does nothing.
        if (viewPager == null || mBuilder.adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Only positive sizes replace the existing layout params, and only when the pager already
        // has params; zero keeps the layout's own size.
        if (params != null && (mBuilder.width > 0 || mBuilder.height > 0)) {
            if (mBuilder.width > 0) {
                params.width = mBuilder.width;
            }
            if (mBuilder.height > 0) {
                params.height = mBuilder.height;
            }
            viewPager.setLayoutParams(params);
        }
        final LoopViewPager.LoopPagerAdapter<T> adapter = mBuilder.adapter;
        // LoopViewPager.setAdapter also moves the pager to the adapter's start page, in the middle
        // of the repeated list.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the repeated page back to the list: with 4 items, page 20002 is item 2.
                int real = adapter.toRealPosition(position);
                // With an empty list toRealPosition returns 0, and 0 < 0 fails, so no item is
                // read.
                if (mBuilder.callback != null && real < adapter.getRealCount()) {
                    mBuilder.callback.onBannerSelected(adapter.getOriginList().get(real), real);
                }
            }
        });
        viewPager.setScrollInterval(mBuilder.scrollInterval);
        // A single item or none has nothing to scroll to, so any running timer is stopped.
        if (adapter.getRealCount() > 1) {
            viewPager.startAutoScroll();
        } else {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Holds settings until build. Width, height and scroll interval default to 0, 0 and 3000
     * milliseconds, and the zero sizes leave the pager's size as it is.
     */
    public static class Builder<T> {
        private FragmentActivity activity;
        private Fragment fragment;
        private LoopViewPager viewPager;
        private ArrayList<T> bannerList;
        private int itemLayoutId;
        private int width;
        private int height;
        private long scrollInterval = 3000;
        private IBannerCallback<T> callback;
        private LoopViewPager.LoopPagerAdapter<T> adapter;

        public Builder<T> activity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder<T> fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder<T> viewPager(LoopViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder<T> bannerList(ArrayList<T> bannerList) {
            this.bannerList = bannerList;
            return this;
        }

        public Builder<T> itemLayoutId(@LayoutRes int itemLayoutId) {
            this.itemLayoutId = itemLayoutId;
            return this;
        }

        public Builder<T> width(int width) {
            this.width = width;
            return this;
        }

        public Builder<T> height(int height) {
            this.height = height;
            return this;
        }

        public Builder<T> scrollInterval(long scrollInterval) {
            this.scrollInterval = scrollInterval;
            return this;
        }

        public Builder<T> callback(IBannerCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> setAdapter(LoopViewPager.LoopPagerAdapter<T> adapter) {
            this.adapter = adapter;
            return this;
        }

        public BannerHelper<T> build() {
            return new BannerHelper<>(this);
        }
    }
}

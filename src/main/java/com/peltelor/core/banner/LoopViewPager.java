/*
 * Makes a banner pager seem endless by repeating the item list in the adapter and starting in the
 * middle. LoopPagerAdapter maps every pager position back to a list index with a modulo and builds
 * a fresh view for each page from that index. LoopViewPager.setAdapter jumps to that start page,
 * so there are thousands of pages in both directions.
 */
package com.peltelor.core.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * an endless banner pager: with more than one item the adapter repeats the list many times and the
 * pager starts in the middle, so it can be scrolled both ways without an end
 */
public class LoopViewPager extends AutoScrollViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the index in the origin list of the page shown
     */
    public int getRealCurrentItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            // With 3 items, page 15001 gives 15001 % 3 = 2.
            return ((LoopPagerAdapter<?>) adapter).toRealPosition(getCurrentItem());
        }
        return getCurrentItem();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            // Jumps without animation, so the first frame already shows the start page.
            setCurrentItem(((LoopPagerAdapter<?>) adapter).getStartPosition(), false);
        }
    }

    public abstract static class LoopPagerAdapter<T> extends PagerAdapter {

        private static final int LOOP_TIMES = 10000;

        public abstract List<T> getOriginList();

        public abstract View createView(T banner, int position);

        public abstract void bindDataToView(View view, T banner, int position);

        public int getRealCount() {
            List<T> list = getOriginList();
            return list == null ? 0 : list.size();
        }

        public int toRealPosition(int position) {
            int count = getRealCount();
            return count == 0 ? 0 : position % count;
        }

        public int getStartPosition() {
            int count = getRealCount();
            // 3 items start at 3 × 5000 = 15000, and 15000 % 3 = 0, so the first item shows first;
            // one item or none starts at 0.
            return count > 1 ? count * (LOOP_TIMES / 2) : 0;
        }

        @Override
        public int getCount() {
            int count = getRealCount();
            // Repeats only when there are at least two items; a single page stays a single page.
            return count > 1 ? count * LOOP_TIMES : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = toRealPosition(position);
            T banner = getOriginList().get(real);
            // A new view is built for every page; createView and bindDataToView get the list
            // index, not the pager position.
            View view = createView(banner, real);
            bindDataToView(view, banner, real);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so reference identity is
            // the match.
            return view == object;
        }
    }
}

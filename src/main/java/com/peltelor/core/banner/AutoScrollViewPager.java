/*
 * Pages a ViewPager forward on a timer by posting a delayed message to its handler. autoScroll
 * handles that message: it advances one page and posts the next message. scheduleNext removes any
 * pending message before posting, so repeated calls here leave at most one pending. Touches and
 * window attach or detach only cancel or re-post it, while mAutoScroll records whether the timer
 * should run at all.
 */
package com.peltelor.core.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * a ViewPager that moves to the next page every scroll interval while auto scroll is on; a touch
 * pauses it and leaving the window stops it
 */
public class AutoScrollViewPager extends ViewPager {

    private final AutoScrollHandler mHandler = new AutoScrollHandler(this);
    /**
     * Milliseconds between pages; zero or less keeps scheduleNext from posting.
     */
    private long mInterval = 3000;
    private boolean mAutoScroll = false;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeMessages(AutoScrollHandler.HANDLE_AUTO_SCROLL);
    }

    private void scheduleNext() {
        mHandler.removeMessages(AutoScrollHandler.HANDLE_AUTO_SCROLL);
        if (mAutoScroll && mInterval > 0) {
            mHandler.sendEmptyMessageDelayed(AutoScrollHandler.HANDLE_AUTO_SCROLL, mInterval);
        }
    }

    /**
     * called by AutoScrollHandler: shows the next page and schedules the following one
     */
    public void autoScroll() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int next = getCurrentItem() + 1;
            // Wraps after the last page: with 3 pages and page 2 showing, next is 3, which is not
            // below 3, so the pager goes to 0.
            setCurrentItem(next < adapter.getCount() ? next : 0, true);
        }
        scheduleNext();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeMessages(AutoScrollHandler.HANDLE_AUTO_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Re-posts only if auto scroll is still on, so lifting a finger never starts scrolling
            // that was stopped.
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScroll stays true, so reattaching resumes the timer through onAttachedToWindow.
        mHandler.removeMessages(AutoScrollHandler.HANDLE_AUTO_SCROLL);
        super.onDetachedFromWindow();
    }
}

/*
 * Asks the parent to stop intercepting touches for the whole gesture while the text can scroll
 * either way, and hands touches back when the gesture ends.
 */
package com.peltelor.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * a multi-line EditText inside a ScrollView: while its own text can scroll, a drag scrolls the text
 * instead of the ScrollView
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 1 checks downward and -1 upward; text that fits its box can scroll neither way, so the
        // parent keeps its normal scrolling.
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (canScroll && getParent() != null) {
            int action = event.getActionMasked();
            // Down and move send true, which keeps the parent out; up and cancel send false, so
            // later gestures reach the parent again.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}

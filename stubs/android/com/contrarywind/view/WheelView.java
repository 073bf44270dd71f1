// Stand-in for the wheelview library's WheelView (com.contrarywind:wheelview): a vertical wheel that draws the items of
// its adapter around a centre row; drag it and let go to pick the nearest row, or tap a row above/below the centre.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisible = 7;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset, downY, lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the wheel without telling the listener, as a program-made change. */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisible(int count) {
        itemsVisible = Math.max(1, count);
        requestLayout();
    }

    /** In dp, as the wheel sizes its rows from it. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().density;
            requestLayout();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    private int normalize(int index) {
        int n = getItemsCount();
        if (n == 0) return 0;
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return item == null ? "" : item.toString();
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) itemsVisible : textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float width = 0;
        for (int i = 0; i < getItemsCount(); i++) width = Math.max(width, paint.measureText(textAt(i)));
        int w = resolveSize((int) width + getPaddingLeft() + getPaddingRight() + (int) textSize, widthMeasureSpec);
        int h = resolveSize((int) (textSize * lineSpacingMultiplier * itemsVisible), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = getItemsCount();
        float itemH = itemHeight(), centerY = getHeight() / 2f, x = getWidth() / 2f;
        float position = currentItem - offset / itemH;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paint);
        if (n == 0) return;
        paint.setTextSize(textSize);
        int half = itemsVisible / 2 + 1;
        // Rows are drawn flat and evenly spaced. The library's WheelView bends them around a drum,
        // so rows near the edges are squeezed.
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            if (!cyclic && (i < 0 || i >= n)) continue;
            float y = centerY + (i - position) * itemH;
            paint.setColor(Math.abs(i - position) < 0.5f ? textColorCenter : textColorOut);
            canvas.drawText(textAt(((i % n) + n) % n), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = getItemsCount();
        if (n == 0) return super.onTouchEvent(event);
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = event.getY();
            dragged = false;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            if (Math.abs(lastY - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
            if (!cyclic) offset = Math.max((currentItem - n + 1) * itemH, Math.min(currentItem * itemH, offset));
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // Letting go jumps straight to the nearest row. The library's WheelView instead
            // carries a fling on with momentum and eases into place. This stub has no fling or
            // settle animation.
            int target = dragged ? Math.round(currentItem - offset / itemH)
                    : currentItem + Math.round((event.getY() - getHeight() / 2f) / itemH);
            select(target);
            break;
        case MotionEvent.ACTION_CANCEL:
            setCurrentItem(currentItem);
            break;
        }
        return true;
    }

    private void select(int index) {
        int old = currentItem;
        setCurrentItem(index);
        if (currentItem != old && onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
    }
}

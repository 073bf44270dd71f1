// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView): wheels for year, month,
// day, hour, minute and second (those setType turns on), kept inside the range of setRangDate.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Solar dates only; the library's lunar-calendar mode has no counterpart here.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private static final int[] FLOOR = {1900, 0, 1, 0, 0, 0}, CEIL = {2100, 11, 31, 23, 59, 59};
    private final int[] mValue = new int[6], mStart = new int[6], mEnd = new int[6], mMin = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options, 6);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mValue[i] = date.get(FIELDS[i]);
            mStart[i] = options.startDate != null ? options.startDate.get(FIELDS[i]) : FLOOR[i];
            mEnd[i] = options.endDate != null ? options.endDate.get(FIELDS[i]) : CEIL[i];
            WheelView wheel = wheel(i);
            if (wheel == null) continue;
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> {
                mValue[field] = mMin[field] + index;
                refresh(field + 1);
            });
        }
        refresh(0);
    }

    /** Works out each field's bounds from the fields above it, clamps the value and refills the wheel. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= mValue[j] == mStart[j];
                atEnd &= mValue[j] == mEnd[j];
            }
            int ceil = CEIL[i];
            if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mValue[0], mValue[1], 1);
                ceil = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int min = atStart ? mStart[i] : FLOOR[i], max = Math.max(min, atEnd ? Math.min(mEnd[i], ceil) : ceil);
            mMin[i] = min;
            mValue[i] = Math.max(min, Math.min(max, mValue[i]));
            WheelView wheel = wheel(i);
            if (wheel == null) continue;
            List<String> items = new ArrayList<>();
            String label = mPickerOptions.labels[i] == null ? "" : mPickerOptions.labels[i];
            for (int v = min; v <= max; v++) items.add((i == 1 ? v + 1 : v) + label);
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            wheel.setCurrentItem(mValue[i] - min);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValue[0], mValue[1], mValue[2], mValue[3], mValue[4], mValue[5]);
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), mContentView);
    }
}

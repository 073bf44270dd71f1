// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView): one to three linked
// wheels; the second shows the sub-list of the first's row, the third the sub-list of the second's.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends List<? extends T>> mOptions2;
    private List<? extends List<? extends List<? extends T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options, 3);
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
            List<? extends List<? extends List<? extends T>>> options3Items) {
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        int levels = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < mWheels.size(); i++) mWheels.get(i).setVisibility(i < levels ? View.VISIBLE : View.GONE);
        WheelView w1 = wheel(0), w2 = wheel(1);
        if (w1 == null) return;
        w1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        // Only the first wheel takes a preset row; the library also presets the second and third
        // wheels.
        w1.setCurrentItem(mPickerOptions.option1);
        w1.setOnItemSelectedListener(index -> linkFrom(1));
        if (w2 != null) w2.setOnItemSelectedListener(index -> linkFrom(2));
        linkFrom(1);
    }

    /** Refills the wheels after the given level from the rows chosen above them, keeping their row where it fits. */
    private void linkFrom(int level) {
        WheelView w2 = wheel(1), w3 = wheel(2);
        if (level <= 1 && w2 != null && mOptions2 != null) {
            w2.setAdapter(new ArrayWheelAdapter<>(sub(mOptions2, wheel(0).getCurrentItem())));
        }
        if (w3 != null && w2 != null && mOptions3 != null) {
            w3.setAdapter(new ArrayWheelAdapter<>(sub(sub(mOptions3, wheel(0).getCurrentItem()), w2.getCurrentItem())));
        }
    }

    private static List<?> sub(List<?> lists, int index) {
        Object list = lists != null && index < lists.size() ? lists.get(index) : null;
        return list instanceof List ? (List<?>) list : Collections.emptyList();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null) return;
        int[] chosen = new int[3];
        for (int i = 0; i < 3; i++) chosen[i] = wheel(i) == null ? 0 : wheel(i).getCurrentItem();
        mPickerOptions.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], mContentView);
    }
}

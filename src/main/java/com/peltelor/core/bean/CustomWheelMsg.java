package com.peltelor.core.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * a text item of a single wheel
 */
public class CustomWheelMsg implements IPickerViewData {
    private final String mText;

    public CustomWheelMsg(String text) {
        mText = text;
    }

    @Override
    public String getPickerViewText() {
        return mText;
    }
}

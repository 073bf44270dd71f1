/*
 * Opens a bottom sheet already expanded to the height getHeight returns, setting that height on
 * the sheet's own view in onStart.
 */
package com.peltelor.core.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peltelor.core.utils.app.DeviceUtils;

/**
 * a bottom sheet shown fully expanded at the height getHeight gives
 */
public abstract class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * @return the sheet height in pixels; the screen height unless overridden
     */
    public int getHeight() {
        return DeviceUtils.getScreenHeight();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Looks up the material sheet container in the dialog; if there is none, the sheet keeps
        // its default size.
        View sheet = dialog == null ? null : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        int height = getHeight();
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = height;
        sheet.setLayoutParams(params);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // A peek height equal to the full height keeps a collapsed sheet from showing only part of
        // it.
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

/*
 * Sizes and opens the bottom sheet each time the fragment starts. Subclasses override getWidth and
 * getHeight, which default to full width and content height.
 */
package com.peltelor.architecture.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * BaseUIBottomSheetFragment whose sheet is sized by getWidth/getHeight and shown expanded
 */
public abstract class BaseUISheetFragment extends BaseUIBottomSheetFragment {

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Looks up the sheet by the Material design_bottom_sheet id. With no dialog or no such
        // view, the sheet keeps its defaults.
        View sheet = dialog == null ? null : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.width = getWidth();
        params.height = getHeight();
        sheet.setLayoutParams(params);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // MATCH_PARENT and WRAP_CONTENT are negative, so peek height is set only for a pixel
        // height; for example, 600 gives a peek of 600.
        if (getHeight() > 0) {
            behavior.setPeekHeight(getHeight());
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

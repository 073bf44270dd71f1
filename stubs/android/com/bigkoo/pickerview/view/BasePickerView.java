// Stand-in for Android-PickerView's BasePickerView (com.contrarywind:Android-PickerView): holds the picker panel (the
// caller's layout from setLayoutRes, or a bar with cancel/title/confirm over a row of WheelViews) and shows it at the
// bottom of the decor view, or in a dialog when isDialog is set.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    /** The wheels in layout order: options1..3, or year, month, day, hour, minute, second. */
    protected final List<WheelView> mWheels = new ArrayList<>();
    protected View mContentView;
    private final FrameLayout mOverlay;
    private Dialog mDialog;
    private boolean mShowing;

    protected BasePickerView(PickerOptions options, int wheelCount) {
        mPickerOptions = options;
        mOverlay = new FrameLayout(options.context);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        if (options.layoutRes != 0) {
            mContentView = LayoutInflater.from(options.context).inflate(options.layoutRes, mOverlay, false);
            if (options.customListener != null) options.customListener.customLayout(mContentView);
            collectWheels(mContentView);
        } else {
            mContentView = createDefaultView(wheelCount);
        }
        mContentView.setClickable(true);
        for (WheelView wheel : mWheels) {
            wheel.setCyclic(false);
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) mWheels.add((WheelView) view);
        else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectWheels(group.getChildAt(i));
        }
    }

    private View createDefaultView(int wheelCount) {
        PickerOptions o = mPickerOptions;
        int pad = (int) (12 * o.context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(o.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(o.bgColor);
        LinearLayout bar = new LinearLayout(o.context);
        TextView cancel = new TextView(o.context), title = new TextView(o.context), confirm = new TextView(o.context);
        cancel.setText("取消");
        cancel.setTextColor(o.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        title.setText(o.title);
        title.setGravity(Gravity.CENTER);
        confirm.setText("确定");
        confirm.setTextColor(o.submitColor);
        confirm.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        for (TextView t : new TextView[]{cancel, title, confirm}) {
            t.setPadding(pad, pad, pad, pad);
            bar.addView(t, new LinearLayout.LayoutParams(t == title ? 0 : -2, -2, t == title ? 1 : 0));
        }
        root.addView(bar);
        LinearLayout row = new LinearLayout(o.context);
        for (int i = 0; i < wheelCount; i++) {
            WheelView wheel = new WheelView(o.context);
            mWheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        return root;
    }

    /** The n-th wheel of the panel, or null when the layout has fewer. */
    protected WheelView wheel(int n) {
        return n < mWheels.size() ? mWheels.get(n) : null;
    }

    /** Hands the wheels' current choice to the select listener. */
    public abstract void returnData();

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) return;
        PickerOptions o = mPickerOptions;
        ViewGroup decor = o.decorView;
        if (decor == null && o.context instanceof Activity)
            decor = ((Activity) o.context).getWindow().getDecorView().findViewById(android.R.id.content);
        if (o.isDialog || decor == null) {
            if (mDialog == null) {
                mDialog = new Dialog(o.context);
                mDialog.setContentView(mContentView);
                mDialog.setCanceledOnTouchOutside(o.cancelable);
                mDialog.setCancelable(o.cancelable);
                mDialog.setOnDismissListener(d -> mShowing = false);
            }
            mDialog.show();
        } else {
            if (mContentView.getParent() == null)
                mOverlay.addView(mContentView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            // The panel appears at once, where the library slides it in from the bottom with an
            // animation.
            decor.addView(mOverlay, new ViewGroup.LayoutParams(-1, -1));
        }
        mShowing = true;
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        // The panel is removed at once, without the library's slide-out animation.
        if (mOverlay.getParent() != null) ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        mShowing = false;
    }
}

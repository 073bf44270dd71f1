/*
 * Base class for the package's dialogs. Both constructors apply R.style.DialogStyle. onCreate
 * centres the window, wraps its height to the content and sets its width to the screen width times
 * getWidthRatio, which subclasses may override. The public flag isClickButtonDismiss is read by
 * subclasses' click handlers. show and dismiss check isShowing first, so repeated calls do
 * nothing.
 */
package com.peltelor.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.peltelor.core.R;
import com.peltelor.core.utils.app.DeviceUtils;

/**
 * 自定义Dialog抽象类
 *
 */
public abstract class AbsDialog extends Dialog {
    
    /**
     * Subclasses read this after a button's listener runs: true closes the dialog, false leaves it
     * open.
     */
    public boolean isClickButtonDismiss = true;
    
    /**
     * @param context   context
     */
    public AbsDialog(Context context) {
        super(context, R.style.DialogStyle);
        initDialog(context);
    }

    /**
     * @param context               context
     * @param cancelable            cancelable
     * @param cancelListener        cancelListener
     */
    public AbsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.DialogStyle);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        initDialog(context);
    }

    @SuppressWarnings("UnusedParameters")
    private void initDialog(Context context) {
    
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Zero padding lets the content fill the width set below instead of being inset by the
            // window background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Example: a screen width of 1080 gives 1080 × 0.84 = 907.2, which the int cast
            // truncates to 907 pixels.
            layoutParams.width = (int) (DeviceUtils.getScreenWidth() * getWidthRatio());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The edited attributes take effect on the window only through this call.
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 弹窗宽度比例，默认0.84
     * @return 0.84
     */
    public float getWidthRatio() {
        return 0.84f;
    }

    /**
     * 设置点击按钮后是否关闭窗口
     * @param clickButtonDismiss clickButtonDismiss
     */
    @SuppressWarnings("unused")
    public void setClickButtonDismiss(boolean clickButtonDismiss) {
        isClickButtonDismiss = clickButtonDismiss;
    }
    
    @Override
    public void show() {
        // A second show while already visible returns without doing anything.
        if (isShowing()) {
            return;
        }
        super.show();
    }
    
    @Override
    public void dismiss() {
        // dismiss on a dialog that is not showing is a no-op.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }
}

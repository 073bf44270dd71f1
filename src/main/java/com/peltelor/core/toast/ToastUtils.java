/*
 * Shows a text message as an Android toast whose view is built in code: white centered text on the
 * toast_bg drawable, inside a vertical LinearLayout with side padding. The four public methods
 * pick a text source and a duration and pass them to the private toast methods. The resource-id
 * variant resolves the string through App.INSTANCE and hands it to the String variant. That
 * variant drops null or empty text, maps this class's duration constant to Toast's, attaches the
 * view from getToastView and shows it centered. Anything thrown inside that try block is logged,
 * not rethrown.
 */
package com.peltelor.core.toast;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.peltelor.core.App;
import com.peltelor.core.R;
import com.peltelor.core.log.Logger;
import com.peltelor.core.utils.app.PixelUtil;
import com.peltelor.core.utils.text.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: Toast工具类
 *
 */

public class ToastUtils {

    private static final String TAG = "ToastUtils";
    /**
     * Source retention means the annotation only drives lint checks of duration arguments and is
     * not kept in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    public @interface Duration {
    }

    /**
     * These are this class's own codes; toast() maps LENGTH_LONG to Toast.LENGTH_LONG and every
     * other value to Toast.LENGTH_SHORT.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * 生成自定义View
     */
    private static LinearLayout getToastView(String toast) {
        // The outer layout's 16dp left and right padding keeps that much space around the text
        // bubble inside the toast.
        int horizontalPadding = PixelUtil.dip2px(16.0f);
        LinearLayout contentView = new LinearLayout(App.INSTANCE.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        int paddingH = PixelUtil.dip2px(20.0f);
        int paddingV = PixelUtil.dip2px(10.0f);

        TextView textView = new TextView(App.INSTANCE.getContext());
        textView.setBackgroundResource(R.drawable.toast_bg);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setText(toast);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.CENTER);
        // With the 10dp vertical padding, a single short line still gets a bubble at least 40dp
        // tall.
        textView.setMinHeight(PixelUtil.dip2px(40.0f));
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;

        contentView.removeAllViews();
        contentView.addView(textView, textViewParams);

        return contentView;
    }


    public static void toastLong(@StringRes int resId) {
        toast(resId, LENGTH_LONG);
    }

    public static void toastShort(@StringRes int resId) {
        toast(resId, LENGTH_SHORT);
    }

    public static void toastLong(String text) {
        toast(text, LENGTH_LONG);
    }

    public static void toastShort(String text) {
        toast(text, LENGTH_SHORT);
    }

    private static void toast(@StringRes int resId, @Duration int duration) {
        String text = App.INSTANCE.getString(resId);
        toast(text, duration);
    }

    private static void toast(String text, @Duration int duration) {
        // Null or empty text returns silently, so no empty bubble is ever shown.
        if(StringUtils.isNullOrEmpty(text)){
            return;
        }
        try {
            // An unchecked value such as 7 is not LENGTH_LONG and therefore shows as short.
            int durationInt = duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast toastHelper = new Toast(App.INSTANCE.getContext());
            toastHelper.setView(getToastView(text));
            toastHelper.setDuration(durationInt);
            // A y offset of 0 with CENTER gravity places the toast at the exact center of the
            // window.
            int y = 0;
            toastHelper.setGravity(Gravity.CENTER, 0, y);
            toastHelper.show();
        } catch (Throwable throwable) {
            // Catching Throwable also swallows errors; the only trace is this info-level log line.
            Logger.i(TAG,"ToastUtils#toast() error:"+throwable);
        }
    }
}

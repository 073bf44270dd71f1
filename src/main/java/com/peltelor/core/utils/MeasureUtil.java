package com.peltelor.core.utils;

import android.content.Context;
import android.view.View;

public class MeasureUtil {

    /**
     * @return the screen height in pixels
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * measures the view unconstrained, so getMeasuredWidth/Height hold its wanted size
     */
    public static void measureWidthAndHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static int getMeasureHeight(View view) {
        measureWidthAndHeight(view);
        return view.getMeasuredHeight();
    }
}

/*
 * Converts dp and sp to pixels with the app-wide display metrics, adding 0.5 before the cast to
 * int so the result is rounded.
 */
package com.peltelor.core.utils.app;

import android.util.DisplayMetrics;

import com.peltelor.core.App;

public class PixelUtil {

    private static DisplayMetrics metrics() {
        return App.INSTANCE.getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp to whole pixels, rounded, e.g. 10 dp at density 3.0 gives 30
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dip2px(int dpValue) {
        return dip2px((float) dpValue);
    }

    public static int sp2px(float spValue) {
        // Uses scaledDensity, so the result also follows the user's font size; for example, 14 sp
        // at 3.0 gives 42.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }
}

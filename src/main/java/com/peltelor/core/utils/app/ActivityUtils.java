/*
 * Switches an Activity's window into or out of full screen. Both methods skip a null or finishing
 * activity, then set or clear FLAG_FULLSCREEN through the window's layout params and
 * FLAG_LAYOUT_NO_LIMITS through addFlags or clearFlags.
 */
package com.peltelor.core.utils.app;

import android.app.Activity;
import android.view.WindowManager;

/**
 * @description Activity工具类
 */
public class ActivityUtils {

    /**
     * 进入全屏模式
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // OR adds only the fullscreen bit and keeps every other flag already set.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The changed params must be written back for the window to apply them.
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 退出全屏模式
     */
    public static void setNotFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // AND with the complement clears only the fullscreen bit.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}

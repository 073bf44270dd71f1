/*
 * Reads the screen size from the display metrics of the context held by App.INSTANCE, plus the
 * device's Android ID and three Build fields. Each call reads the value fresh.
 */
package com.peltelor.core.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.peltelor.core.App;

public class DeviceUtils {

    public static int getScreenWidth() {
        return App.INSTANCE.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.INSTANCE.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The suppression covers the lint warning for reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null; callers get an empty string instead, so the result is never
        // null.
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}

/*
 * Wraps one named, private SharedPreferences file. An instance holds only the name, and each
 * getter and setter looks the file up again through the context held by App.INSTANCE. Writes use
 * apply, which changes the in-memory values at once and saves to disk in the background.
 */
package com.peltelor.core.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelor.core.App;

/**
 * a SharedPreferences file of the app's context, by name
 */
public class SPManager {

    private final String mName;

    /**
     * Protected so a subclass can fix the file name; other callers go through get.
     */
    protected SPManager(String name) {
        mName = name;
    }

    public static SPManager get(String name) {
        return new SPManager(name);
    }

    private SharedPreferences sp() {
        return App.INSTANCE.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

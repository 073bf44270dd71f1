/*
 * Reads the app's manifest meta-data and creates one instance of each listed lifecycle module by
 * reflection. It then passes the application's onCreate and onTerminate on to those instances.
 * init must run first; until then the shared list is empty and both calls do nothing.
 */
package com.peltelor.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.peltelor.core.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dispatches the application lifecycle to the IAppLifecycle modules named in the manifest as
 * {@code <meta-data android:name="module class" android:value="IAppLifecycle"/>}, highest priority first.
 */
public class AppLifecycleManager {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    private final List<IAppLifecycle> mLifecycles = new ArrayList<>();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Clearing first lets a second init rebuild the list instead of adding duplicate modules.
        mLifecycles.clear();
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (IAppLifecycle.TAG.equals(metaData.get(key))) {
                        try {
                            // Each module needs a public no-argument constructor; a class that is
                            // missing, fails to construct or is not an IAppLifecycle is logged and
                            // skipped, and the rest still load.
                            mLifecycles.add((IAppLifecycle) Class.forName(key).newInstance());
                        } catch (Exception e) {
                            Logger.e(IAppLifecycle.TAG, "init " + key + " failed: " + e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(IAppLifecycle.TAG, "init failed: " + e);
        }
        // Sorts by descending priority, so modules with priorities 10 and 5 run as 10 then 5; this
        // also runs after a failed lookup, on whatever was loaded.
        Collections.sort(mLifecycles, (a, b) -> b.getPriority() - a.getPriority());
    }

    public void onCreate(Context context) {
        for (IAppLifecycle lifecycle : mLifecycles) {
            lifecycle.onCreate(context);
        }
    }

    public void onTerminate() {
        for (IAppLifecycle lifecycle : mLifecycles) {
            lifecycle.onTerminate();
        }
    }
}

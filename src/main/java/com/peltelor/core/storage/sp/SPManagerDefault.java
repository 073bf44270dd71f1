package com.peltelor.core.storage.sp;

import com.peltelor.core.App;

/**
 * the app's default SharedPreferences file (package name + "_preferences")
 */
public class SPManagerDefault extends SPManager {

    private SPManagerDefault() {
        super(App.INSTANCE.getContext().getPackageName() + "_preferences");
    }

    public static SPManagerDefault getInstance() {
        return new SPManagerDefault();
    }
}

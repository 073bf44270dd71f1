/*
 * Shows or dismisses a dialog only when both the activity and the dialog are non-null and the
 * activity is neither finishing nor destroyed; otherwise the call does nothing.
 */
package com.peltelor.core.dialog;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {
    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (activity != null && dialog != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && dialog != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        }
    }
}

/*
 * Each public opener builds an intent and hands it to the private start helper. That helper adds
 * the new-task flag for contexts that are not activities. It turns a missing target app or a
 * refused launch into false instead of an exception. The dial openers return nothing, so their
 * failures go unreported.
 */
package com.peltelor.core.utils.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * opens system apps (dialer, browser, app store, app settings) through intents
 */
public class SystemAppInvoker {

    /**
     * Lets callers check in advance whether any installed app handles an intent; the openers here
     * don't call it and rely on start catching the failure instead.
     */
    public static boolean canResolveActivity(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * shows the dialer with the number filled in; the user places the call
     */
    public static void openDialUI(Context context, String phone) {
        // An empty number would give a bare "tel:" Uri, so nothing is opened.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        openDialUIByTelUri(context, "tel:" + phone);
    }

    public static void openDialUIByTelUri(Context context, String telUri) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }

    /**
     * the app's page in the system settings, where its permissions are granted
     */
    public static void jumpToAppPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent);
    }

    public static boolean openBrowser(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only activities that declare the browsable category can match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return start(activity, intent);
    }

    public static boolean openMarketAppDetail(Activity activity, String packageName) {
        return openMarketAppDetailByUri(activity, "market://details?id=" + packageName);
    }

    public static boolean openMarketAppDetailByUri(Activity activity, String marketUri) {
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
    }
}

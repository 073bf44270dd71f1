/*
 * Picks the API base address for the build type and keeps an overridable debug address in the
 * default shared preferences.
 */
package com.peltelor.customer.api;

import android.text.TextUtils;

import com.peltelor.core.App;
import com.peltelor.core.storage.sp.SPManagerDefault;

public class UrlManager {

    /**
     * 正式环境
     */
    public static final String URL_API_RELEASE = "http://api-app.example/";

    /**
     * 预发环境
     */
    public static final String URL_API_PRE_RELEASE = "http://203.0.113.1:9274/";

    /**
     * 测试环境
     */
    public static final String URL_API_TEST = "http://203.0.113.1:9274/";

    /**
     * 开发环境
     */
    public static final String URL_API_DEBUG = "http://203.0.113.1:9274/";

    private static final String KEY_DEBUG_MC_URL = "key_debug_mc_url";

    private static final String KEY_DEBUG_URL = "key_debug_url";

    /**
     * Debug takes priority over pre-release, so a build flagged as both gets the stored debug URL;
     * otherwise pre-release is checked, and release comes last.
     */
    public static String getApiUrl() {
        final App app = App.INSTANCE;
        return app.isDebug() ? getDebugUrl() : app.isPreRelease() ? URL_API_PRE_RELEASE : URL_API_RELEASE;
    }

    public static String getDebugUrl() {
        // Falls back to URL_API_DEBUG until setDebugUrl stores a value.
        return SPManagerDefault.getInstance().getString(KEY_DEBUG_URL, URL_API_DEBUG);
    }

    public static void setDebugUrl(String url) {
        // Null or empty input is ignored, so the address stored before stays in use.
        if (null != url && url.length() > 0) {
            SPManagerDefault.getInstance().putString(KEY_DEBUG_URL, url);
        }
    }

    public static void setDebugMCUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SPManagerDefault.getInstance().putString(KEY_DEBUG_MC_URL, url);
    }
}

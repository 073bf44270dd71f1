/*
 * Sends the user to an update source picked by the app's distribution channel. openMarket is the
 * only entry point. The official channel goes straight to the browser with the download URL. Other
 * channels first ask the package manager, through hasChannelMarket and hasMarket, whether any app
 * store listed in CHANNEL_MARKET is installed. If one is, this app's store page is opened, with
 * the browser as the fallback; if none is, the browser is used directly, and failures are logged
 * and shown as long toasts.
 */
package com.peltelor.update

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.peltelor.core.App
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.app.PackageUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.update.bean.UpdateInfo

internal object MarketManager {
    private const val TAG = "UpdateManager"

    private const val CHANNEL_OFFICIAL = "official"

    /**
     * Maps channel keys, as App.channel reports them, to the package name of the store app for
     * that channel; both lookups below read only this map.
     */
    private val CHANNEL_MARKET = mapOf(
            "yyb" to "com.tencent.android.qqdownloader"
            , "qh360" to "com.qihoo.appstore"
            , "baidu" to "com.baidu.appsearch"
            , "xiaomi" to "com.xiaomi.market"
            , "huawei" to "com.huawei.appmarket"
            , "wandoujia" to "com.wandoujia.phoenix2"
            , "zhushou91" to "com.dragon.android.pandaspace"
            , "anzhuo" to "com.hiapk.marketpho"
    )

    /**
     * Returns true only when channel is a key here and its store package resolves; an unknown
     * channel, an empty package name or a NameNotFoundException all give false.
     */
    private fun hasChannelMarket(channel: String): Boolean {
        if (CHANNEL_MARKET.containsKey(channel)) {
            val packageName = CHANNEL_MARKET[channel]
            if (packageName != null && packageName.isNotEmpty()) {
                val info: ApplicationInfo?
                try {
                    // The uninstalled-packages flag constant was renamed at API 24 (N), so the
                    // branch picks the name the running API level expects.
                    info = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        App.context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                    } else {
                        App.context.packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                    }
                    val isInstall = info != null
                    Logger.i(TAG, "hasChannelMarket? $isInstall::${channel} ," + packageName)

                    return isInstall
                } catch (e: PackageManager.NameNotFoundException) {
                    return false
                }

            }
        }
        return false
    }

    /**
     * Walks every store in the map and returns true at the first one that resolves; each missing
     * package throws, is caught and skipped, so false comes only after all entries fail.
     */
    private fun hasMarket(): Boolean {
        for (next in CHANNEL_MARKET.entries) {
            val packageName = next.value
            val info: ApplicationInfo?
            try {
                info = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    App.context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                else
                    App.context.packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                val isInstall = info != null
                Logger.i(TAG, "hasMarket? $isInstall::${next.key} ,${next.value}")
                if (isInstall) {
                    return true
                }

            } catch (e: PackageManager.NameNotFoundException) {
                // not installed, try the next market
            }
        }
        return false
    }

    fun openMarket(activity: Activity, info: UpdateInfo) {
        val channel: String = App.channel

        if (CHANNEL_OFFICIAL == channel) {
            val isOpen = SystemAppInvoker.openBrowser(activity, info.downloadUrl)
            if (!isOpen) {
                ToastUtils.toastLong(R.string.update_failed_by_browser)
            }
            Logger.i(TAG, "official download is open success:$isOpen")
            return
        }

        // hasMarket also covers the channel's own store, so the store route is taken whenever any
        // listed store is installed; e.g. channel "foo" with no map entry but one listed store
        // present still opens the store page.
        val hasChannelMarket = hasChannelMarket(channel)
        val hasMarket = hasMarket()

        if (!hasChannelMarket && !hasMarket) {
            val url = info.downloadUrl

            // A null or empty URL ends here with no browser and no toast.
            if (url != null && url.isNotEmpty()) {
                val isOpen = SystemAppInvoker.openBrowser(activity, url)
                Logger.i(TAG, "not install market,$channel update by browser, success? $isOpen")
                if (!isOpen) {
                    ToastUtils.toastLong(R.string.update_failed_by_browser)
                }
            }
            return
        }

        // Opens the store page for this app's own package name; the browser fallback below shows
        // update_failed rather than update_failed_by_browser.
        val isOpen = SystemAppInvoker.openMarketAppDetail(activity, PackageUtils.getPackageName(App.context))


        Logger.i(TAG, "market is install,$channel market open result:$isOpen")

        if (!isOpen) {
            val url = info.downloadUrl
            Logger.i(TAG, "market is install,$channel update by browser, url:$url")
            if (url != null && url.isNotEmpty()) {
                val isOpenByBrowser = SystemAppInvoker.openBrowser(activity, url)
                Logger.i(TAG, "market is install,$channel update by browser, success? $isOpenByBrowser")


                if (!isOpenByBrowser) {
                    ToastUtils.toastLong(R.string.update_failed)
                }
            }
        }
    }
}

/*
 * Holds an update check result, kept by @Keep from shrinking; both queries read forcedUpdate
 * alone, where 1 means forced, 2 optional and any other value none.
 */
package com.peltelor.update.bean

import androidx.annotation.Keep

@Keep
class UpdateInfo {
    companion object {
        // 强制升级
        private const val FORCE_UPDATE = 1

        // 有新版本
        private const val HAS_NEW_VERSION = 2
    }

    // 是否有新版本或者强制升级，1强制升级，2有新版本, 0无新版本
    var forcedUpdate = 0

    // 是否有新版本或者强制升级
    fun hasNewVersion(): Boolean {
        return forcedUpdate == HAS_NEW_VERSION || forcedUpdate == FORCE_UPDATE
    }

    // 是否是强制升级
    fun isForceUpdate(): Boolean {
        return forcedUpdate == FORCE_UPDATE
    }

    var shortVersion = 1

    var versionName: String? = ""

    // 新版本描述
    var versionDesc = ""

    // 下载包地址
    var downloadUrl: String? = ""
}

/*
 * Callbacks the settings presenter uses to report storage size and a finished clear.
 */
package com.peltelor.app.user.settings

import com.peltelor.architecture.mvp.IUI

interface ISettingsUI : IUI {

    fun onStorageCalculated(used: String)

    fun onStorageClearSuccess()
}

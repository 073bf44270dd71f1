/*
 * View contract through which the presenter reports that an identification submission completed.
 */
package com.peltelor.app.user.identification

import com.peltelor.architecture.mvp.IUI

interface IIdentificationUI : IUI{
    fun submitSuccess()
}

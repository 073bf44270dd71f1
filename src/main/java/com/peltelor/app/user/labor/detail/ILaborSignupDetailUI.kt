/*
 * Contract through which the detail presenter hands fetched signup data to its screen.
 */
package com.peltelor.app.user.labor.detail

import com.peltelor.architecture.mvp.IUI

interface ILaborSignupDetailUI : IUI {
    fun getLaborDetail(data: LaborSignupDetailBean?)
}

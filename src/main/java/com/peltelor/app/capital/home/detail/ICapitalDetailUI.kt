/*
 * Callbacks a detail screen implements so the presenter can read coordinates and receive results.
 */
package com.peltelor.app.capital.home.detail

import com.peltelor.app.capital.bean.CapitalDetailBean
import com.peltelor.architecture.mvp.IUI

interface ICapitalDetailUI : IUI {

    fun getLon(): Double?
    fun getLat(): Double?

    fun returnDetailData(data: CapitalDetailBean?)

    fun returnCarAdd(data: String?)

}

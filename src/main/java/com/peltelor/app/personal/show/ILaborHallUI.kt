/*
 * Declares the single callback through which the labor hall presenter delivers category lists to
 * its screen.
 */
package com.peltelor.app.personal.show

import com.peltelor.architecture.mvp.IUI

import java.util.ArrayList

/**
 * @Description:    LaborHallUI
 */
interface ILaborHallUI : IUI {
    fun getCatList(catList: ArrayList<LaborCatListBean>?)
}

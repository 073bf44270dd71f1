/*
 * Pairs an Int id with a category name, and both can be reassigned.
 */
package com.peltelor.app.capital.bean

import androidx.annotation.Keep

@Keep
class CapitalCatListBean(var id: Int,var catName:String)

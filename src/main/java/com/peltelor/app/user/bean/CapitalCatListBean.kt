/*
 * Holds one category's numeric id and name, both required when it is constructed.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep

@Keep
class CapitalCatListBean(var  id:Int,var catName:String)

/*
 * Holds one village record with an integer id and string name, image and words. Every other field
 * is typed Any? and stays null until assigned, so readers must check its runtime type before use.
 */
package com.peltelor.app.home.bean

import androidx.annotation.Keep

@Keep
class HomeVillageBean {

    var id: Int = 0

    var villageName: String? = null
    var villageProvince: Any? = null
    var villageCity: Any? = null
    var villageArea: Any? = null
    var villageImg: String? = null
    var villageDesc: Any? = null
    var villageWords: String? = null
    var createTime: Any? = null
    var updateTime: Any? = null
    var status: Any? = null
    var isRecom: Any? = null
    var loginAccount: Any? = null
    var villageLinkman: Any? = null
    var villageLinkphone: Any? = null
}

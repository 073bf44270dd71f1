/*
 * Holds a province, city and area, each as a numeric id and a name.
 */
package com.peltelor.core.bean

import java.io.Serializable

class LocationInfo : Serializable {
    var provinceId: Int? = 0
    var provinceName: String? = ""
    var cityId: Int? = 0
    var cityName: String? = ""
    var areaId: Int? = 0
    var areaName: String? = ""
}

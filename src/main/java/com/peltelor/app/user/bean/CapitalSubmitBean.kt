/*
 * Collects the entity fields for a submission, with every value, coordinates included, held as a
 * string that starts empty.
 */
package com.peltelor.app.user.bean

class CapitalSubmitBean{
    var farmBusinessAddress = ""
    var farmBusinessArea = ""
    var farmBusinessAvatar = ""
    var farmBusinessBelow = ""
    var farmBusinessCity = ""
    var farmBusinessFront = ""
    var farmBusinessName = ""
    var farmBusinessPrincipal = ""
    var farmBusinessProvince = ""
    var farmBusinessReason = ""
    var farmBusinessTel = ""
    var farmBusinessUrl = ""
    /**
     * Coordinates are text, so callers must format numbers before setting them.
     */
    var lat = ""
    var lon = ""

}

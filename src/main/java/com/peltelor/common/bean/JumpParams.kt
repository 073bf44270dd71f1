/*
 * Carries navigation parameters as one Serializable object. These are the link, referer, title,
 * content and time, plus vehicle transfer and construction details.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class JumpParams : Serializable {
    /**
     * 跳转链接
     */
    var link: String? = null

    /**
     * referer
     */
    var referer: String? = null

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 内容
     */
    var content: String? = null

    /**
     * 时间
     */
    var time: String?=""
    /**
     * Some fields here default to null and others to "" or 0, so readers must handle both empty
     * forms.
     */
    var receiveVehicleCode: String?=null
    var construction_no: String?=null
    /**
     * construction_type and vehicleCount are nullable but start at 0.
     */
    var construction_type: Int?=0
    var vehicleLicenseTransferNo:String?=""
    var diaochuCompanyFinanceStructName:String?=""
    var diaoruCompanyFinanceStructName:String?=""
    var vehicleCount:Int?=0
    var actualReceiverName:String?=""
    var phone:String?=""

    /**
     * The output lists every field except phone.
     */
    override fun toString(): String {
        return "JumpParams(link=$link, referer=$referer, title=$title, content=$content, time=$time, receiveVehicleCode=$receiveVehicleCode, construction_no=$construction_no, construction_type=$construction_type, vehicleLicenseTransferNo=$vehicleLicenseTransferNo, diaochuCompanyFinanceStructName=$diaochuCompanyFinanceStructName, diaoruCompanyFinanceStructName=$diaoruCompanyFinanceStructName, vehicleCount=$vehicleCount, actualReceiverName=$actualReceiverName)"
    }
}

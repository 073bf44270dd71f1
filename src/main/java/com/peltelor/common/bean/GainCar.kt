/*
 * Holds one car pickup or return order, with store, staff, booking user, address coordinates and
 * car data. The helper methods turn raw integer codes into checks. whoReceive is compared with the
 * private values 1 (me) and 2 (other), and channelCode is compared with 1.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
class GainCar {
    /**
     * 0 尚未选择  1 已经选择
     */
    var receptionStatus = 0
    var userChooseTime: String =""
    /**
     * The default 0 makes both isInReceptionMe and isInReceptionOther false.
     */
    var whoReceive = 0
    var storeName: String? =""
    var storeType = 0
    var staffPhone: String? =""
    var staffName: String? =""
    var channelName: String? =null
    var bookingGaincarTime: String =""
    var companyName: String? =null
    var assignCarId: String =""
    var doorToDoorAddress: String? =""
    var gainBackCarTypeText: String?=""
    var channelCode = 0
    var storeTypeText: String? =""
    var orderNo: String =""
    var gainCarType = 0
    var carLicense: String? =""
    var currentCarId: String = ""
    var currentCarmodelPictureUrl: String = ""
    /*上门取回车*/
    var addressLatitude = 0.0
    var addressLongitude = 0.0
    var carBySelf : Boolean = false
    var bookingCarmodelPictureUrl: String = ""
    var bookingUserPhone: String = ""
    var bookingUserId: String = ""
    var bookingUserName: String = ""
    var bookingBackcarTime: String = ""
    /**
     * This reads only carBySelf. gainCarType, including GAIN_CAR_TYPE_SELF_SERVICE (3), is not
     * checked.
     */
    fun isGainCarSelfService() = carBySelf
    fun isInReceptionMe() = whoReceive == IN_RECEPTION_ME
    fun isInReceptionOther() = whoReceive == IN_RECEPTION_OTHER
    /**
     * Any other code, including the default 0, counts as a non-channel order.
     */
    fun isChannelOrder() = channelCode == 1

    companion object {
        const val GAIN_CAR_TYPE_SHOP = 0
        const val GAIN_CAR_TYPE_PICKUP = 1
        const val GAIN_CAR_TYPE_SELF_SERVICE = 3
        const val AWAIT_RECEPTION = 0
        const val ALREADY_RECEPTION = 1
        private const val IN_RECEPTION_ME = 1
        private const val IN_RECEPTION_OTHER = 2
    }
}

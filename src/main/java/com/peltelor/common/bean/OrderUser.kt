/*
 * Holds a booking user's contact fields and three integer verification statuses, with checks that
 * compare a status against ALREADY_VERIFY.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class OrderUser : Serializable {

    var bookingUserId: String? = ""
    var bookingUserName: String? = ""

    var bookingUserPhone: String? = ""


    var idStatus = 0
    var driverStatus = 0

    var userVerify = 0

    companion object {
        /** 等待验证。  */
        const val AWAIT_VERIFY = 0

        /** 已验证。  */
        const val ALREADY_VERIFY = 1
    }

    /**
     * Tests the argument, not the idStatus property, so callers pass the value themselves; 1 gives
     * true, 0 or any other number false.
     */
    fun isAlreadyIdVerify(idStatus: Int): Boolean {
        return idStatus == ALREADY_VERIFY
    }


    fun isAlreadyDriverVerify(driverStatus: Int): Boolean {
        return driverStatus == ALREADY_VERIFY
    }


    fun isAlreadyUserVerify(userVerify: Int): Boolean {
        return userVerify == ALREADY_VERIFY
    }
}

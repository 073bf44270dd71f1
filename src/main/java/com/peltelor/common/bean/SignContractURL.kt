/*
 * Holds a contract-signing url, with integer keys for the rent, return and settle steps and a
 * matching redirect address for each.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
class SignContractURL {

    var url: String? = ""

    companion object {
        const val KEY_RENT_CAR = 1
        const val KEY_RETURN_CAR = 2
        const val KEY_SETTLE = 3

        const val KEY_REDIRECT_RENT_URL = "exampleapp://rentcar.example"
        const val KEY_REDIRECT_RETURN_URL = "exampleapp://returncar.example"
        const val KEY_REDIRECT_SETTLE = "exampleapp://settle.example"
    }
}

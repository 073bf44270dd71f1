/*
 * Holds one read-only counts value as a string, empty by default.
 */
package com.peltelor.app.home.bean

import androidx.annotation.Keep

@Keep
class CountBean {

    val counts: String = ""
}

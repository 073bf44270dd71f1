/*
 * Formats Double prices as strings with integer arithmetic on scaled values; digits beyond the
 * scale are truncated by toInt before any rounding happens.
 */
package com.peltelor.common.utils

object PriceUtils {

    /**
     * Rounds up to a whole number after truncating to cents: 12.5 gives 1250, remainder 50 is
     * above 0, so "13"; 12.0 gives "12".
     */
    fun convertCarPrice(originPrice: Double): String {
        val price = (originPrice * 100).toInt()
        val temp = price % 100
        var boundary = price / 100
        return if (temp > 0) {
            boundary++
            (boundary).toString()
        } else {
            boundary.toString()
        }
    }

    /*
     Keeps two decimals, rounding half up on the third decimal (further digits are cut off);
     returns only the integer part when both decimals are zero.
     */

    fun convertConfirmInvoicePrice(originPrice: Double): String {
        if (originPrice == 0.0) return "0"

        // Digits past the third decimal are dropped here, e.g. 3.125 gives 3125, frontNum 3, temp
        // 125.
        val scaledPrice = (originPrice * 1000).toInt()
        val frontNum = scaledPrice / 1000
        val temp = scaledPrice % 1000
        val unit = temp % 10
        val boundary = temp / 10
        // E.g. 3.5 gives temp 500 and unit 0, so the result is "3.50"; a zero second decimal is
        // kept.
        if (unit < 5) {
            val half = temp / 100
            val sub = temp % 100 / 10
            return if (half == 0 && sub == 0) {
                (frontNum).toString()
            } else {
                "$frontNum.$half$sub"
            }
        } else {
            // For 3.125, boundary 12 becomes 13, giving "3.13"; a remainder from 995 to 999 makes
            // step 100 and carries into the integer part.
            val step = boundary + 1
            if (step == 100) {
                return (frontNum + 1).toString()
            } else {
                val newHalf = step / 10
                val newSub = step % 10
                return if (newHalf == 0 && newSub == 0) {
                    (frontNum).toString()
                } else {
                    "$frontNum.$newHalf$newSub"
                }
            }
        }
    }
}

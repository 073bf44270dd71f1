/*
 * Computes points on a line from a centre at an angle given in degrees.
 */
package com.peltelor.common.widget.chart.utils

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

object MathUtils {

    fun getPointF(centerX: Float, centerY: Float, radius: Float, angle: Float): PointF {
        val pointF = PointF()
        pointF.x = (centerX + radius * cos(Math.toRadians(angle.toDouble()))).toFloat()
        pointF.y = (centerY + radius * sin(Math.toRadians(angle.toDouble()))).toFloat()
        return pointF
    }

    fun getPointFWithX(centerX: Float, centerY: Float, x: Float, angle: Float): PointF {
        val pointF = PointF()
        pointF.x = x
        // Moves along the angle's line to the given x: centre 0,0 with x 10 and 45 degrees gives y
        // 10.
        pointF.y = (centerY + (x - centerX) * tan(Math.toRadians(angle.toDouble()))).toFloat()
        return pointF
    }
}

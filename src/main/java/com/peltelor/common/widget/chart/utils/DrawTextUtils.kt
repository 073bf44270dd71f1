/*
 * Draws one line of text vertically centred in a rectangle, aligned to the centre, left or right.
 * The RectF overloads only unpack the rectangle into the float versions.
 */
package com.peltelor.common.widget.chart.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * 在某矩形居中显示文字工具类
 */
object DrawTextUtils {

    fun drawTextOnRectCenter(canvas: Canvas, paint: Paint, text: String, drawLeft: Float, drawTop: Float, drawRight: Float, drawBottom: Float) {
        // The baseline is (top + bottom)/2 minus the midpoint of the font's top and bottom, which
        // centres the glyph box: rect 0..100 with font top -30 and bottom 10 gives baseline 60, so
        // glyphs span 30 to 70.
        val fontMetrics = paint.fontMetricsInt
        val halfHeight = (fontMetrics.bottom + fontMetrics.top)
        val textHeight = drawBottom + drawTop - halfHeight
        val y = textHeight / 2.0f
        val textWidth = paint.measureText(text)
        // Half the spare width goes to each side; text wider than the rectangle starts left of
        // drawLeft.
        val x = drawLeft + (drawRight - drawLeft - textWidth) / 2.0f
        canvas.drawText(text, x, y, paint)
    }

    fun drawTextOnRectCenterLeft(canvas: Canvas, paint: Paint, text: String, drawLeft: Float, drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetrics = paint.fontMetricsInt
        val halfHeight = (fontMetrics.bottom + fontMetrics.top)
        val textHeight = drawBottom + drawTop - halfHeight
        val y = textHeight / 2.0f
        val x = drawLeft
        canvas.drawText(text, x, y, paint)
    }

    fun drawTextOnRectCenterRight(canvas: Canvas, paint: Paint, text: String, drawLeft: Float, drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetrics = paint.fontMetricsInt
        val halfHeight = (fontMetrics.bottom + fontMetrics.top)
        val textHeight = drawBottom + drawTop - halfHeight
        val y = textHeight / 2.0f
        val textWidth = paint.measureText(text)
        // Ends the text at drawRight, so the rectangle's right edge is its trailing edge.
        val x =  drawRight - textWidth
        canvas.drawText(text, x, y, paint)
    }



    fun drawTextOnRectCenterLeft(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        this.drawTextOnRectCenterLeft(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    fun drawTextOnRectCenter(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        this.drawTextOnRectCenter(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    fun drawTextOnRectCenterRight(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        this.drawTextOnRectCenterRight(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }
}

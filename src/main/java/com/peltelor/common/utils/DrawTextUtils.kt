/*
 * Draws one line of text inside a rectangle given as four edges or a RectF, centring it vertically
 * and placing it at the horizontal centre, the midpoint, the left edge or the right edge. Each
 * variant computes the same baseline from the paint's integer font metrics, picks a start x and
 * calls Canvas.drawText; the RectF overloads just unpack the rectangle and delegate.
 */
package com.peltelor.common.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

object DrawTextUtils {

    /**
     * 文字在矩形内水平垂直居中绘制
     */
    fun drawTextOnRectCenter(canvas: Canvas, paint: Paint, text: String, drawLeft: Float,
                             drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetricsInt = paint.fontMetricsInt
        val dy =
            (fontMetricsInt.bottom + fontMetricsInt.top)
        // Font top is negative and bottom positive relative to the baseline, so subtracting their
        // sum from the edge sum centres the glyph box; e.g. top -30, bottom 8 and a 0..100 rect
        // give dy -22 and baseline 61.
        val baseLine = (drawBottom + drawTop - dy) / 2f
        // Splits the leftover width evenly: 40px of text in a 0..100 rect starts at 30.
        val startX = drawLeft + (drawRight - drawLeft - paint.measureText(text)) / 2f
        canvas.drawText(text, startX, baseLine, paint)
    }

    /**
     * 文字垂直居中绘制，起点为矩形的水平中点
     */
    fun drawTextOnRectCenterFromMid(canvas: Canvas, paint: Paint, text: String, drawLeft: Float,
                                    drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetricsInt = paint.fontMetricsInt
        val dy =
            (fontMetricsInt.bottom + fontMetricsInt.top)
        val baseLine = (drawBottom + drawTop - dy) / 2f
        // The text starts at the midpoint, so it is centred there only when the paint's alignment
        // is CENTER.
        val startX = drawLeft + (drawRight - drawLeft) / 2f
        canvas.drawText(text, startX, baseLine, paint)
    }

    /**
     * 文字靠左、垂直居中绘制
     */
    fun drawTextOnRectCenterLeft(canvas: Canvas, paint: Paint, text: String, drawLeft: Float,
                                 drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetricsInt = paint.fontMetricsInt
        val dy =
            (fontMetricsInt.bottom + fontMetricsInt.top)
        val baseLine = (drawBottom + drawTop - dy) / 2f
        val startX = drawLeft
        canvas.drawText(text, startX, baseLine, paint)
    }

    /**
     * 文字靠右、垂直居中绘制
     */
    fun drawTextOnRectCenterRight(canvas: Canvas, paint: Paint, text: String, drawLeft: Float,
                                  drawTop: Float, drawRight: Float, drawBottom: Float) {
        val fontMetricsInt = paint.fontMetricsInt
        val dy =
            (fontMetricsInt.bottom + fontMetricsInt.top)
        val baseLine = (drawBottom + drawTop - dy) / 2f
        // Subtracting the measured width makes the text end at the right edge under the default
        // LEFT alignment.
        val startX = drawRight - paint.measureText(text)
        canvas.drawText(text, startX, baseLine, paint)
    }

    fun drawTextOnRectCenterLeft(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        drawTextOnRectCenterLeft(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    fun drawTextOnRectCenter(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        drawTextOnRectCenter(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    fun drawTextOnRectCenterRight(canvas: Canvas, paint: Paint, text: String, rectF: RectF) {
        drawTextOnRectCenterRight(canvas, paint, text, rectF.left, rectF.top, rectF.right, rectF.bottom)
    }
}

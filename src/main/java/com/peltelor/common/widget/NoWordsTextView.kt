/*
 * Shows text split into rows at newlines and then at whatever character makes a row too wide, with
 * no regard for word boundaries, and caps the count at a maximum with "..." on the last row.
 * Attributes are read once into fields and the shared paint; setText posts the row layout so it
 * runs with the view's measured width and stores DrawPart rows in mTextList. Each rebuild calls
 * requestLayout, so onMeasure sizes the height to the lowest row. onDraw then paints each stored
 * row inside its rectangle.
 */
package com.peltelor.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.peltelor.common.R
import com.peltelor.common.utils.DrawTextUtils
import com.peltelor.core.utils.app.PixelUtil
import kotlin.math.roundToInt

class NoWordsTextView : View {

    /**
     * Row cap; setText reads it when called, so changing it later has no effect on text already
     * set.
     */
    private var mMaxRows = 3
    private var mTextRowPadding = 0f
    private var mTextColor = Color.BLACK
    /**
     * Default of 14sp converted to pixels; the nwtvTextSize attribute overrides it, and it is also
     * used as the height of every row.
     */
    private var mTextSize = PixelUtil.sp2px(14f).toFloat()
    private var mText = ""
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Rows of the current text, cleared and refilled only inside setText's posted block; both
     * onMeasure and onDraw read it.
     */
    private var mTextList = mutableListOf<DrawPart>()

    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * Attributes are read only when a set is supplied; in every case the paint is configured
     * before setText, because the layout measures text with that paint.
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        if (context != null && attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NoWordsTextView)
            mMaxRows = typeArray.getInt(R.styleable.NoWordsTextView_nwtvMaxRows, mMaxRows)
            mTextRowPadding = typeArray.getDimension(R.styleable.NoWordsTextView_nwtvTextRowPadding, mTextRowPadding)
            mTextColor = typeArray.getColor(R.styleable.NoWordsTextView_nwtvTextColor, mTextColor)
            mTextSize = typeArray.getDimension(R.styleable.NoWordsTextView_nwtvTextSize, mTextSize)
            // A missing nwtvText attribute keeps the previous value rather than storing null.
            mText = typeArray.getString(R.styleable.NoWordsTextView_nwtvText) ?: mText
            typeArray.recycle()
        }
        mTextPaint.textSize = mTextSize
        mTextPaint.color = mTextColor
        setText(mText)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Each row's rectangle goes to DrawTextUtils, which places the text inside it.
        if (mTextList.isNotEmpty() && canvas != null) {
            for (item in mTextList) {
                DrawTextUtils.drawTextOnRectCenterLeft(
                    canvas,
                    item.paint,
                    item.text,
                    item.left,
                    item.top,
                    item.right,
                    item.bottom
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mTextList.isNotEmpty()) {
            // Starts from the last row's bottom and scans for the largest bottom; with rows laid
            // top to bottom this is normally the last one.
            var max = mTextList.last().bottom
            for (item in mTextList) {
                if (max < item.bottom) {
                    max = item.bottom
                }
            }
            // Height is forced to the lowest row plus bottom padding, rounded up; the width spec
            // passes through unchanged. For example, a bottom of 40.3 with padding 8 gives exactly
            // 49.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    Math.ceil((max + paddingBottom).toDouble()).roundToInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            // With no rows yet, for example before the posted layout has run, normal measuring
            // applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setText(text: String?) {
        val maxRows = mMaxRows
        // Posting defers the layout to the UI thread's queue so that measuredWidth is known, which
        // the row breaking needs.
        post {
            mTextList.clear()

            if (text.isNullOrEmpty()) {
                requestLayout()
            } else {
                requestLayout()

                val textList = mutableListOf<DrawPart>()

                val mWidth = measuredWidth

                // With no measured width yet, the list stays empty and nothing is shown.
                if (mWidth <= 0) {
                    return@post
                }

                val maxWidth = (mWidth - paddingLeft - paddingRight.toFloat())

                if (maxWidth <= 0) {
                    requestLayout()
                    return@post
                }
                var top = paddingTop.toFloat()
                val splitTextList = if (text.contains("\n")) {
                    text.split("\n")
                } else {
                    listOf(text)
                }

                for (item in splitTextList) {
                    // Rows may be added until there are one more than maxRows; that extra row
                    // tells the code after the loop that text was cut and needs "...".
                    if (textList.size <= maxRows) {
                        val textWidth = mTextPaint.measureText(item)
                        if (textWidth <= maxWidth) {
                            textList.add(
                                DrawPart(
                                    item,
                                    mTextPaint,
                                    false,
                                    paddingLeft.toFloat(),
                                    top,
                                    paddingLeft + textWidth,
                                    top + mTextSize
                                )
                            )
                            // Each row is mTextSize tall, and the next one starts mTextRowPadding
                            // below it.
                            top += mTextPaint.textSize + mTextRowPadding
                        } else {
                            var start = 0
                            // Grows the prefix from start one character at a time until it
                            // overflows. Example: maxWidth 100, each character 30 wide, "abcdef".
                            // At index 4 "abcd" measures 120, so "abc" becomes a row and start is
                            // 3; at index 6 "def" measures 90 and the else-if branch adds it.
                            for (index in 1..item.length) {
                                if (mTextPaint.measureText(item, start, index) > maxWidth) {
                                    // split is false when not even one character from start fits;
                                    // then the rest of the line from start is emitted as the row
                                    // and start does not move.
                                    val split = index - 1 > start
                                    val text = if (!split) {
                                        item.substring(start)
                                    } else {
                                        val text = item.substring(start, index - 1)
                                        start = index - 1
                                        text
                                    }
                                    val mTextWidth = mTextPaint.measureText(text)
                                    textList.add(
                                        DrawPart(
                                            text,
                                            mTextPaint,
                                            false,
                                            paddingLeft.toFloat(),
                                            top,
                                            paddingLeft + mTextWidth,
                                            top + mTextSize
                                        )
                                    )
                                    top += mTextSize + mTextRowPadding
                                    // When the overflow happens at the final index, the loop is
                                    // about to end, so the remaining text from start is added
                                    // here. For example, "abcd" with the widths above gives the
                                    // rows "abc" and "d".
                                    if (split && index == item.length && textList.size <= maxRows) {
                                        val restText = item.substring(start)
                                        val restWidth = mTextPaint.measureText(restText)
                                        textList.add(
                                            DrawPart(
                                                restText,
                                                mTextPaint,
                                                false,
                                                paddingLeft.toFloat(),
                                                top,
                                                paddingLeft + restWidth,
                                                top + mTextSize
                                            )
                                        )
                                        top += mTextSize + mTextRowPadding
                                    }
                                } else if (index == item.length) {
                                    val text = item.substring(start)
                                    val mTextWidth = mTextPaint.measureText(text)
                                    textList.add(
                                        DrawPart(
                                            text,
                                            mTextPaint,
                                            false,
                                            paddingLeft.toFloat(),
                                            top,
                                            paddingLeft + mTextWidth,
                                            top + mTextSize
                                        )
                                    )
                                    top += mTextSize + mTextRowPadding
                                }
                                // Stops breaking this line once the extra overflow row exists.
                                if (textList.size > maxRows) {
                                    break
                                }
                                if (index == item.length) {
                                    break
                                }
                            }
                        }
                    }
                }
                if (textList.size > maxRows) {
                    // Keep the allowed rows and shorten the last one so "..." fits
                    val dropTextList = textList.take(maxRows)
                    val endText = dropTextList.last()
                    val moreTextWidth = mTextPaint.measureText("...")
                    var tempText = endText.text
                    // Finds the longest prefix that still leaves room for "...". With maxWidth
                    // 100, "..." 20 wide and characters 30 wide, "abc" (90) exceeds 80 but "ab"
                    // (60) fits, giving "ab...". If no prefix fits, the full text is kept.
                    for (index in endText.text.length downTo 1) {
                        val width = mTextPaint.measureText(endText.text, 0, index)
                        if (width <= maxWidth - moreTextWidth) {
                            tempText = endText.text.substring(0, index)
                            break
                        }
                    }
                    endText.text = "$tempText..."
                    // The right edge is measured again so the rectangle matches the new ellipsized
                    // text.
                    endText.right = paddingLeft + endText.paint.measureText(endText.text)
                    mTextList.addAll(dropTextList)
                } else {
                    mTextList.addAll(textList)
                }
                // Triggers onMeasure again so the height follows the new rows.
                requestLayout()
            }
        }
    }

    /**
     * One laid-out row with its rectangle in view coordinates. Every row built here shares
     * mTextPaint and passes false for isViewMore.
     */
    inner class DrawPart(
        var text: String,
        val paint: Paint,
        val isViewMore: Boolean,
        val left: Float,
        val top: Float,
        var right: Float,
        val bottom: Float,
    )
}

/*
 * Lays text out into rectangles once the view has a measured width, then measures and draws itself
 * from those rectangles. setText posts a block that splits the text at explicit newlines and wraps
 * each piece character by character to the width inside the horizontal padding. It stores one
 * DrawPart per row in mTextList. When more than mMaxRows rows result, only mMaxRows are kept; if
 * mMoreText is set, the last kept row is shortened with "..." and a clickable DrawPart for
 * mMoreText is placed after it. onMeasure and onDraw read only mTextList, and an ACTION_UP inside
 * the more part's box calls the registered listener.
 */
package com.peltelor.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.peltelor.common.R
import com.peltelor.common.utils.DrawTextUtils
import com.peltelor.core.utils.app.PixelUtil
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 支持手动换行，支持设置最大行数，也支持文字过多显示更多查看全部的 一个TextView
 */
class ViewMoreTextView : View {
    /**
     * Callback for a release inside the more label; setText adds at most one such label, so a
     * single release fires it at most once.
     */
    interface OnViewMoreClickListener {
        /**
         * 点击查看全部后执行的事件
         */
        fun onViewMoreClick()
    }

    /**
     * One row of text or the more label, with the box it occupies in view coordinates.
     */
    inner class DrawPart constructor(
        text: String,
        paint: Paint,
        isViewMore: Boolean,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        // 文字的边框位置
        val left: Float
        val top: Float
        /**
         * Mutable because shortening the last kept row moves its right edge to the end of the new
         * text plus "...".
         */
        var right: Float
        val bottom: Float

        // 需要绘制的文字
        var text = ""

        // 是否是点击查看达到绘制更多
        val isViewMore: Boolean
        /**
         * Either mTextPaint or mMorePaint; onDraw draws each part with its own paint, so the more
         * label keeps its own size and color.
         */
        val paint: Paint

        init {
            this.text = text
            this.paint = paint
            this.isViewMore = isViewMore
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }
    }

    // 每个part为一个框
    private var mTextList: ArrayList<DrawPart> = ArrayList()

    // 设置文本行间距
    private var mTextRowPadding = 0f
    /**
     * Paint for all normal rows; after initView its textSize equals mTextSize, which the row
     * heights rely on.
     */
    private val mTextPaint: Paint

    // 设置最大显示行数，默认为3行
    private var mMaxRows = 3
    @ColorInt
    private var mTextColor = Color.BLACK
    /**
     * Row height in pixels; each row box is this tall, and rows start this plus mTextRowPadding
     * apart.
     */
    private var mTextSize: Float = PixelUtil.sp2px(14f).toFloat()
    /**
     * Only the vmtvText attribute and the first setText call in initView read this; setText does
     * not store the text it gets.
     */
    private var mText: String? = ""

    // 更多文字的颜色
    // 更多文字的大小
    @ColorInt
    private var mMoreTextColor = Color.BLUE
    /**
     * Height of the more label box; the label is centered on the last kept row using the
     * difference between this and mTextSize.
     */
    private var mMoreTextSize: Float = PixelUtil.sp2px(14f).toFloat()
    /**
     * Empty by default and only set from the vmtvMoreText attribute, so without that attribute
     * overflowing text is cut to mMaxRows rows with no "..." and no label.
     */
    private var mMoreText = ""
    private val mMorePaint: Paint

    // 更多文字距离最后的文字的距离
    private var mMoreMarginStart: Float = PixelUtil.dip2px(2f).toFloat()
    private var mOnViewMoreClickListener: OnViewMoreClickListener? = null

    /**
     * Each constructor creates both paints before initView, which sets their size and color.
     */
    constructor(context: Context?) : super(context) {
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        initView(context, attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        initView(context, attrs)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Without attrs the defaults declared on the fields stay in effect, and the paints are
        // still configured below.
        if (context != null && attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.ViewMoreTextView
            )
            mMaxRows = ta.getInt(
                R.styleable.ViewMoreTextView_vmtvMaxRows, mMaxRows
            )
            mTextRowPadding = ta.getDimension(
                R.styleable.ViewMoreTextView_vmtvTextRowPadding, mTextRowPadding
            )
            mMoreMarginStart = ta.getDimension(
                R.styleable.ViewMoreTextView_vmtvMoreTextMarginStart, mMoreMarginStart
            )
            mTextColor = ta.getColor(
                R.styleable.ViewMoreTextView_vmtvTextColor, mTextColor
            )
            mTextSize = ta.getDimension(
                R.styleable.ViewMoreTextView_vmtvTextSize, mTextSize
            )
            // A missing attribute gives null, which keeps the current value.
            val text = ta.getString(R.styleable.ViewMoreTextView_vmtvText)
            mText = text ?: mText
            mMoreTextColor = ta.getColor(
                R.styleable.ViewMoreTextView_vmtvMoreTextColor, mMoreTextColor
            )
            mMoreTextSize = ta.getDimension(
                R.styleable.ViewMoreTextView_vmtvMoreTextSize, mMoreTextSize
            )
            val moreText = ta.getString(
                R.styleable.ViewMoreTextView_vmtvMoreText
            )
            mMoreText = moreText ?: mMoreText
            ta.recycle()
        }
        mTextPaint.textSize = mTextSize
        mTextPaint.color = mTextColor
        mMorePaint.textSize = mMoreTextSize
        mMorePaint.color = mMoreTextColor
        // The layout work is posted, so it runs later rather than inside the constructor, when
        // measuredWidth can be known.
        setText(mText)
    }

    /**
     * Fires the listener when the release point falls inside the more part's box, widened left by
     * mMoreMarginStart, right by paddingRight, and up and down by half the row padding.
     */
    private fun onTouchViewEvent(event: MotionEvent) {
        val x: Float = event.x
        val y: Float = event.y
        val parts: ArrayList<DrawPart> = mTextList
        if (parts.isEmpty()) {
            return
        }
        val parent: Int = parts.size
        for (index in 0 until parent) {
            val part: DrawPart = parts[index]
            if (part.isViewMore) {
                // Example: a label from 200 to 260 with margin 4 and right padding 16 accepts x
                // from 196 to 276.
                if ((x >= part.left - mMoreMarginStart) && (x <= part.right + paddingRight)) {
                    if ((y >= part.top - mTextRowPadding / 2) && (y <= part.bottom + mTextRowPadding / 2)) {
                        if (mOnViewMoreClickListener != null) {
                            mOnViewMoreClickListener!!.onViewMoreClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * Parts are drawn in list order with the rectangles computed in setText; nothing is drawn
     * until the posted block has filled mTextList.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val textParts: ArrayList<DrawPart> = mTextList
        if (!textParts.isEmpty() && canvas != null) {
            for (part in textParts) {
                DrawTextUtils.drawTextOnRectCenterLeft(
                    canvas,
                    part.paint,
                    part.text,
                    part.left,
                    part.top,
                    part.right,
                    part.bottom
                )
            }
        }
    }

    /**
     * Keeps the width spec and forces the height to the lowest part's bottom plus paddingBottom,
     * rounded up; with no parts the given specs pass through unchanged.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取最低一行的底部作为高
        val textParts: ArrayList<DrawPart> = mTextList
        if (textParts.size > 0) {
            // Starting from the last part is not enough: when mMoreTextSize is smaller than
            // mTextSize, the more label, which is last, ends above its row's bottom.
            var height: Float = textParts.last().bottom
            val parent: Int = textParts.size
            for (index in 0 until parent) {
                val part: DrawPart = textParts[index]
                if (height < part.bottom) {
                    height = part.bottom
                }
            }
            // Example: a largest bottom of 150.4 with paddingBottom 12 gives 162.4, rounded up to
            // 163 pixels.
            val newHeight: Float = ceil((height + paddingBottom).toDouble()).toFloat()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight.roundToInt(), MeasureSpec.EXACTLY))
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // super still runs its own handling, but its result is ignored.
        super.onTouchEvent(event)
        if (event != null && MotionEvent.ACTION_UP == event.action) {
            onTouchViewEvent(event)
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view so that the ACTION_UP arrives.
        return true
    }

    fun setOnViewMoreClickListener(listener: OnViewMoreClickListener?) {
        mOnViewMoreClickListener = listener
    }

    /**
     * Rebuilds mTextList from text in a posted block, because wrapping needs measuredWidth. With
     * null or empty text, a measured width of zero, or a width used up by padding, the list stays
     * empty and onMeasure falls back to the given specs.
     */
    fun setText(text: String?) {
        // The row limit is read now, before posting.
        val rows: Int = mMaxRows
        post {
            mTextList.clear()
            // requestLayout alone does not redraw a view whose size stays the same. The redraw runs
            // after this block, so it draws the parts built below.
            invalidate()
            if (text.isNullOrEmpty()) {
                requestLayout()
                return@post
            }
            requestLayout()
            val drawParts: ArrayList<DrawPart> = arrayListOf()
            // 获取需要绘制的最大长度
            val width: Int = measuredWidth
            // Without a measured width the cleared list stays empty.
            if (width > 0) {
                // Example: a width of 400 with 16 padding on each side leaves 368 pixels per row.
                val mRealDrawWidth: Float = (width - paddingLeft - paddingRight).toFloat()
                if (mRealDrawWidth <= 0) {
                    requestLayout()
                    return@post
                }


                // 将手动换的行分割
                // 初始化一下开始绘制的y 也是需要绘制的部分的顶部
                var top: Float = paddingTop.toFloat()
                val strings: List<String>
                // split keeps empty pieces, so "a\n\nb" gives three rows, the middle one empty but
                // as tall as the others.
                strings = if (text.contains("\n")) {
                    text.split("\n")
                } else {
                    listOf(text)
                }
                val parent: Int = strings.size
                /*
                             * 判断当前这一行的文字长度是否大于绘制的长度 小于则将它添加到当前绘制的文字Part中 大于就需要以一个字符上去在判断一轮
                             * 一、如果当前绘制的字符不为text的总的长度
                             * 1.超长 则添加一个绘制对象后并换行如果超过最大行数则停止循环
                             * 2.不超长 则增长一个字符长度继续
                             * 二、如果即绘制了字符串最后一个字符
                             * 1.超长 则添加一个绘制的对象标志为非点击查看对象后在判断是否点开查看按钮行数是否达到最大 大了则break
                             * 2.不超长 则添加一个绘制的对象标志为非点击查看对象并保留该对象
                             */
                for (index in 0 until parent) {
                    val string: String = strings[index]
                    val length: Int = string.length
                    // 判断已经绘制的行数是否已经大于最大行数
                    if (drawParts.size > rows) {
                        break
                    }
                    // 判断这一行的消息不得超过控件的宽度 否则就需要分割文字 分割完的文字组还需要再判断是否超过绘制的行数
                    val measureText: Float = mTextPaint.measureText(string)
                    // A piece that fits is one row whose box is exactly as wide as its measured
                    // text.
                    if (measureText <= mRealDrawWidth) {
                        drawParts.add(DrawPart(
                                string,
                                mTextPaint,
                                false,
                                paddingLeft.toFloat(),
                                top,
                            paddingLeft + measureText,
                                top + mTextSize
                            ))
                        // Equals mTextSize because initView gave the paint that size; for example,
                        // top 10, size 42 and padding 8 put the next row at 60.
                        top += mTextPaint.getTextSize() + mTextRowPadding
                    } else {
                        // 需要换行 以下就是实现换行的绘制对象
                        // 用于标志从哪开始绘制字符
                        var lastCharIndex: Int = 0
                        // Example: with a 100-pixel row and 30-pixel characters, "abcdef" measures
                        // 30, 60, 90 and then 120. At 120 "abc" becomes a row and lastCharIndex
                        // moves to 3, so the spans "de" and "def" fit, and "def" is added as the
                        // last row when endCharIndex reaches 6.
                        for (endCharIndex in 1..length) {
                            val measureTextLength: Float = mTextPaint.measureText(
                                string,
                                lastCharIndex,
                                endCharIndex
                            )
                            // 超过绘制的字符下标
                            val overLength: Int = endCharIndex - 1
                            // 判断文字的长度超过了控件的最大的可绘制部分的宽度
                            if (measureTextLength > mRealDrawWidth) {
                                val mText: String
                                if (overLength <= lastCharIndex) {
                                    mText = string.substring(lastCharIndex)
                                } else {
                                    // The character that overflowed starts the next row.
                                    mText = string.substring(lastCharIndex, overLength)
                                    lastCharIndex = overLength
                                }
                                // 将换行后的文字打包成一个对象加入
                                val measureText: Float = mTextPaint.measureText(mText)
                                drawParts.add(DrawPart(
                                        mText,
                                        mTextPaint,
                                        false,
                                        paddingLeft.toFloat(),
                                        top,
                                        paddingLeft + measureText,
                                        top + mTextSize
                                ))
                                top += mTextSize + mTextRowPadding
                            }
                            if (endCharIndex == length && lastCharIndex > 0) {
                                // 已经是最后一个字符了 将剩余的文字加入
                                // This also runs when the line was just split at its last character.
                                // lastCharIndex is 0 here only for a one-character line too wide for
                                // the view, which the branch above already added whole.
                                val mText: String = string.substring(lastCharIndex)
                                val measureText: Float = mTextPaint.measureText(mText)
                                // 将换行后的文字打包成一个对象加入
                                drawParts.add(DrawPart(
                                        mText,
                                        mTextPaint,
                                        false,
                                        paddingLeft.toFloat(),
                                        top,
                                        paddingLeft + measureText,
                                        top + mTextSize
                                ))
                                top += mTextSize + mTextRowPadding
                            }
                            // The same limit inside a wrapped piece, so a long paragraph is not
                            // split past the row that proves overflow.
                            if (drawParts.size > rows) {
                                break
                            }
                        }
                    }
                }

                // 判断绘制的行数是否超过最大行数
                if (drawParts.size > rows) {
                    // Keeps the first rows parts and drops the overflow row.
                    val tmpParts: ArrayList<DrawPart> = arrayListOf()
                    // 以下的循环就是将每行的对象赋值给绘制的最终集合
                    // 特别注意最大行数的时候需要将文字分割处理
                    var index: Int = 0
                    while (index < rows) {
                        val part: DrawPart = drawParts.get(index)
                        tmpParts.add(part)
                        index++
                    }
                    // 判断点击查看更多文字是否为空 为空不加对象
                    val mContent: String = mMoreText
                    if (mContent.isNotEmpty()) {
                        // 这里开始计算查看更多需要占用的空间
                        val part: DrawPart = tmpParts.last()
                        // The free width leaves room for the margin, the label and "...": for
                        // example, 368 - 4 - 60 - 20 leaves 284 pixels for the row's own text.
                        val moreWidth: Float = mMorePaint.measureText(mContent)
                        // 计算最后一行可以展示文字的剩余长度
                        val lastLineFreeWidth: Float = mRealDrawWidth - mMoreMarginStart - moreWidth -
                            mTextPaint.measureText("...")
                        // 计算其中最多可以显示多少文字
                        var mTmpText: String = part.text
                        // Tries prefixes from longest to shortest and keeps the first one that
                        // fits the free width.
                        var length: Int = part.text.length
                        while (length >= 1) {
                            if (mTextPaint.measureText(part.text, 0, length) <= lastLineFreeWidth) {
                                mTmpText = part.text.substring(0, length)
                                break
                            }
                            length--
                        }
                        part.text = mTmpText + "..."
                        // The new right edge is where "..." ends, and the label starts
                        // mMoreMarginStart past it.
                        part.right = paddingLeft + part.paint.measureText(part.text)
                        // 拿到最后文字的最后的绘制位置
                        val lastRight: Float = part.right + mMoreMarginStart
                        // Centers the label on the row: with 42-pixel text and a 48-pixel label,
                        // the label box starts 3 pixels above the row and ends 3 pixels below it.
                        val lastTop: Float = part.top - (mMoreTextSize - mTextSize) / 2
                        tmpParts.add(DrawPart(mContent, mMorePaint, true, lastRight, lastTop, lastRight + moreWidth, lastTop + mMoreTextSize))
                    }
                    // The kept rows plus the label.
                    mTextList.addAll(tmpParts)
                } else {
                    // Rows within the limit are kept whole, with no "..." and no label even when
                    // mMoreText is set.
                    mTextList.addAll(drawParts)
                }
                // Asks for a new measure so the height follows the rows just built; the invalidate
                // above already scheduled the redraw.
                requestLayout()
            }
        }
    }
}

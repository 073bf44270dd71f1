/*
 * Draws a horizontal stacked bar chart: each HistogramItem is one row with its shortened name on
 * the left, its coloured parts laid end to end, an optional total to the right of the bar, dashed
 * vertical grid lines at each tick and scale labels under the axis. setData passes the data to
 * receiveData, which measures every text and rounds the largest row sum up to a tick scale.
 * requestLayout then reaches onMeasure, which fixes the height and calls receiveLocationInfo to
 * place the axis and the per-row tap rectangles. onDraw reads that geometry to paint the grid, the
 * labels, the rows and, last, a detail box. Touches are matched against the row rectangles to show
 * or hide that box and to call the item listener.
 */
package com.peltelor.common.widget.chart.histogram.horizontal

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.peltelor.common.R
import com.peltelor.common.widget.chart.utils.ChartTextUtils
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class HorizontalHistogramView : View {

    /**
     * Current data set; onMeasure and onDraw fall back to default behaviour or draw nothing while
     * it is null or its list is empty.
     */
    private var mData: HistogramData? = null
    /**
     * Pixel width of the widest shortened row name, measured in receiveData; it fixes the width of
     * the name column left of the bars.
     */
    private var mYAxisScaleTextMaxLength: Float = 0.0f
    /**
     * Pixel width of the last x scale label, the one with the largest value, measured in
     * receiveData; it reserves room on the right and below the axis.
     */
    private var mXAxisScaleTextMaxLength: Float = 0.0f
    /**
     * Pixel width of the widest total text; reserved right of the axis end when totals are shown.
     */
    private var mTotalMaxTextLength: Float = 0.0f

    /**
     * x 轴刻度值
     */
    private var mXAxisScaleTextList: ArrayList<String> = ArrayList()
    /**
     * Value of the last tick; a part's bar length is its value divided by this, times the axis
     * width.
     */
    private var mXAxisScaleMax: Float = 0.0f

    /**
     * x 轴刻度文本画笔
     */
    private val mXAxisScaleTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * y 轴刻度文本画笔
     */
    private val mYAxisScaleTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 绘制图像画笔
     */
    private val mStripPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 占比文本画笔
     */
    private val mTotalTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 虚线画笔
     */
    private val mDashLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Start of the x axis: x lies right of the name column and its padding, y is the baseline
     * under the lowest row. Both points are set in receiveLocationInfo, and drawing and tap
     * rectangles are measured from them.
     */
    private val mXAxisStartPointF: PointF = PointF()
    private val mXAxisEndPointF: PointF = PointF()
    private val mYAxisStartPointF: PointF = PointF()
    private val mYAxisEndPointF: PointF = PointF()

    /**
     * Only left and right are set, and only right is read, to place the axis start after the name
     * column.
     */
    private var mYAxisScaleTextRect: RectF = RectF()

    /**
     * One rectangle per list item, in list order, so a rectangle's index is the item's index in
     * onTouchUp.
     */
    private val mClickRectList: ArrayList<RectF> = ArrayList()

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * 记录触摸事件，判断是否为点击事件
     */
    private var mDownX: Float = -1f
    /**
     * -1 marks that no press is pending; ACTION_UP and ACTION_CANCEL both reset to it.
     */
    private var mDownY: Float = -1f

    /**
     * 记录点击位置
     */
    private var mClickX: Float = -1f
    /**
     * Up position of the last accepted tap, where the detail box is anchored; onDraw draws the box
     * only when both are non-negative, so the initial -1 keeps it hidden.
     */
    private var mClickY: Float = -1f
    /**
     * Item whose details the box shows; it stays set after the box is hidden.
     */
    private var mClickItem: HistogramItem? = null

    /**
     * 详情开关
     */
    private var mShowing: Boolean = false
    /**
     * Built once in initInfoView; draws the detail box and tells whether a point lies inside it.
     */
    private var mDrawInfoHelper: DrawInfoHelper? = null

    /**
     * Reused for every draw to bound the detail box to the content area inside the view padding,
     * so onDraw allocates nothing.
     */
    private val mDrawRect: Rect = Rect()

    /**
     * x轴刻度文本颜色
     */
    private var mXAxisScaleTextColor: Int = Color.BLACK

    /**
     * x轴刻度文本大小
     */
    private var mXAxisScaleTextSize: Float = 12f

    /**
     * x轴刻度文本与 x轴间隔
     */
    private var mXAxisScaleTextPadding: Float = 10f

    /**
     * x轴刻度文本角度
     */
    private var mXAxisScaleTextAngle: Float = 0f

    /**
     * y轴刻度文本颜色
     */
    private var mYAxisScaleTextColor: Int = Color.BLACK

    /**
     * y轴刻度文本大小
     */
    private var mYAxisScaleTextSize: Float = 12f

    /**
     * y轴刻度文本与图形间隔
     */
    private var mYAxisScaleTextPadding: Float = 10f

    /**
     * y轴刻度文本最大数量，超出使用省略号替代
     */
    private var mYAxisScaleTextMaxCount = 4

    /**
     * 占比文本大小
     */
    private var mTotalTextSize: Float = 12f

    /**
     * 占比文本颜色
     */
    private var mTotalTextColor: Int = Color.BLACK

    /**
     * 占比文本距离图像间隔
     */
    private var mTotalTextPadding: Float = 10f

    /**
     * 占比文本是否加粗
     */
    private var mTotalTextBold: Boolean = false

    /**
     * 图形高度
     */
    private var mStripHeight: Float = 10f

    /**
     * 图形上下间隔
     */
    private var mStripPadding: Float = 10f

    /**
     * 图形分段间隔
     */
    private var mStripPartDivider: Float = 1f

    /**
     * 距离左边距离
     */
    private var mChartToLeft: Float = 0f

    /**
     * 距离右边距离
     */
    private var mChartToRight: Float = 0f

    /**
     * 距离顶部距离
     */
    private var mChartToTop: Float = 0f

    /**
     * 距离底部距离
     */
    private var mChartToBottom: Float = 0f

    /**
     * 虚线宽度
     */
    private var mDashLineWidth: Float = 10f

    /**
     * 虚线之间间隔
     */
    private var mDashLineSpace: Float = 5f

    /**
     * 虚线高度
     */
    private var mDashLineHeight: Float = 3f

    /**
     * 虚线颜色
     */
    private var mDashLineColor: Int = Color.BLACK

    /**
     * Every constructor goes through initView, so attributes and paints are set the same way
     * whichever one inflation picks.
     */
    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
            context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(
            context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * The strip paint is set up here with stroke width mStripHeight, so a horizontal drawLine
     * paints a bar that tall centred on its y; drawYAxis relies on this.
     */
    private fun initLinePaint(paint: Paint, size: Float, @ColorInt color: Int) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size
        paint.color = color
    }

    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt color: Int) {
        paint.textSize = textSize
        paint.color = color
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Each attribute falls back to the field's current value, so with a null context or a
        // missing attribute the defaults declared above stay in force.
        if (context != null) {
            val ta: TypedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.HorizontalHistogramView
            )
            mXAxisScaleTextColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_chart_x_axis_scale_text_color,
                    mXAxisScaleTextColor
            )
            mXAxisScaleTextSize = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_x_axis_scale_text_size,
                    mXAxisScaleTextSize
            )
            mXAxisScaleTextPadding = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_x_axis_scale_text_padding,
                    mXAxisScaleTextPadding
            )
            // Read in degrees; canvas.rotate takes it as is, while layout converts it to radians.
            mXAxisScaleTextAngle = ta.getFloat(
                    R.styleable.HorizontalHistogramView_histogram_chart_x_axis_scale_text_angle,
                    mXAxisScaleTextAngle
            )
            mYAxisScaleTextColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_chart_y_axis_scale_text_color,
                    mYAxisScaleTextColor
            )
            mYAxisScaleTextSize = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_y_axis_scale_text_size,
                    mYAxisScaleTextSize
            )
            mYAxisScaleTextPadding = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_y_axis_scale_text_padding,
                    mYAxisScaleTextPadding
            )
            // Limit handed to ChartTextUtils.ellipseTextEnd when row names are shortened in
            // receiveData.
            mYAxisScaleTextMaxCount = ta.getInt(
                    R.styleable.HorizontalHistogramView_histogram_chart_y_axis_scale_text_max_count,
                    mYAxisScaleTextMaxCount
            )
            mTotalTextSize = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_total_text_size,
                    mTotalTextSize
            )
            mTotalTextColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_chart_total_text_color,
                    mTotalTextColor
            )
            mTotalTextPadding = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_total_text_padding,
                    mTotalTextPadding
            )
            mTotalTextBold = ta.getBoolean(
                    R.styleable.HorizontalHistogramView_histogram_chart_total_text_bold,
                    mTotalTextBold
            )
            mStripHeight = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_strip_height,
                    mStripHeight
            )
            mStripPadding = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_strip_padding,
                    mStripPadding
            )
            mStripPartDivider = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_strip_part_divider,
                    mStripPartDivider
            )
            mChartToLeft = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_to_left,
                    mChartToLeft
            )
            mChartToRight = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_to_right,
                    mChartToRight
            )
            mChartToTop = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_to_top,
                    mChartToTop
            )
            mChartToBottom = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_to_bottom,
                    mChartToBottom
            )
            mDashLineWidth = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_dash_line_width,
                    mDashLineWidth
            )
            mDashLineSpace = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_dash_line_space,
                    mDashLineSpace
            )
            mDashLineHeight = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_chart_dash_line_height,
                    mDashLineHeight
            )
            mDashLineColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_chart_dash_line_color,
                    mDashLineColor
            )
            // The TypedArray must be recycled once read; initInfoView obtains a fresh one for the
            // detail box attributes.
            ta.recycle()
        }
        // Paint
        initTextPaint(mXAxisScaleTextPaint, mXAxisScaleTextSize, mXAxisScaleTextColor)
        initTextPaint(mYAxisScaleTextPaint, mYAxisScaleTextSize, mYAxisScaleTextColor)
        // Black here is only a starting colour; drawYAxis sets each part's colour before drawing
        // it.
        initLinePaint(mStripPaint, mStripHeight, Color.BLACK)
        initTextPaint(mTotalTextPaint, mTotalTextSize, mTotalTextColor)
        mTotalTextPaint.isFakeBoldText = mTotalTextBold
        // Dashes are drawn as vertical segments mDashLineHeight long, so this stroke width is
        // their thickness.
        initLinePaint(mDashLinePaint, mDashLineWidth, mDashLineColor)
        initInfoView(context, attrs)
    }

    private fun initInfoView(context: Context?, attrs: AttributeSet?) {
        // Defaults are raw pixel values and are used as they are when the context is null or an
        // attribute is absent.
        var infoPaddingLeft = 36f
        var infoPaddingTop = 36f
        var infoPaddingRight = 36f
        var infoPaddingBottom = 36f
        var infoContentBgColor = Color.WHITE
        var infoTitleTextSize = 36f
        var infoTitleTextBold = true
        var infoTitleTextColor = Color.BLACK
        var infoTitleToBottom = 24f
        var infoItemTextSize = 36f
        var infoItemTextBold = true
        var infoItemToItemPadding = 12f
        var infoRectCornerRadius = 6
        var infoShadowSize = 24
        if (context != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalHistogramView)
            infoPaddingLeft = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_padding_left,
                    infoPaddingLeft
            )
            infoPaddingTop = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_padding_top,
                    infoPaddingTop
            )
            infoPaddingRight = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_padding_right,
                    infoPaddingRight
            )
            infoPaddingBottom = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_padding_bottom,
                    infoPaddingBottom
            )
            infoContentBgColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_info_content_bg_color,
                    infoContentBgColor
            )
            infoTitleTextSize = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_title_text_size,
                    infoTitleTextSize
            )
            infoTitleTextBold = ta.getBoolean(
                    R.styleable.HorizontalHistogramView_histogram_info_title_text_bold,
                    infoTitleTextBold
            )
            infoTitleTextColor = ta.getColor(
                    R.styleable.HorizontalHistogramView_histogram_info_title_text_color,
                    infoTitleTextColor
            )
            infoTitleToBottom = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_title_text_to_bottom,
                    infoTitleToBottom
            )
            infoItemTextSize = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_item_text_size,
                    infoItemTextSize
            )
            infoItemTextBold = ta.getBoolean(
                    R.styleable.HorizontalHistogramView_histogram_info_item_text_bold,
                    infoItemTextBold
            )
            infoItemToItemPadding = ta.getDimension(
                    R.styleable.HorizontalHistogramView_histogram_info_item_text_padding,
                    infoItemToItemPadding
            )
            // Corner radius and shadow are read as whole pixels, the other sizes as floats, to
            // match the builder's parameter types.
            infoRectCornerRadius = ta.getDimensionPixelOffset(
                    R.styleable.HorizontalHistogramView_histogram_info_rect_radius,
                    infoRectCornerRadius
            )
            infoShadowSize = ta.getDimensionPixelOffset(
                    R.styleable.HorizontalHistogramView_histogram_info_shadow_size,
                    infoShadowSize
            )
            ta.recycle()
        }
        mDrawInfoHelper = DrawInfoBuilder()
                .paddingLeft(infoPaddingLeft)
                .paddingRight(infoPaddingRight)
                .paddingTop(infoPaddingTop)
                .paddingBottom(infoPaddingBottom)
                .contentBgColor(infoContentBgColor)
                .titleTextSize(infoTitleTextSize)
                .titleTextBold(infoTitleTextBold)
                .titleTextColor(infoTitleTextColor)
                .titleToBottom(infoTitleToBottom)
                .itemTextSize(infoItemTextSize)
                .itemTextPadding(infoItemToItemPadding)
                .itemTextBold(infoItemTextBold)
                .rectRadius(infoRectCornerRadius)
                .shadowSize(infoShadowSize)
                .build()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    /**
     * onDraw reads mClickItem, mClickX and mClickY, so callers set them before this.
     */
    private fun showInfoView() {
        mShowing = true
        invalidate()
    }

    fun dismissInfoView() {
        // Invalidates only when the box was showing, so repeated calls do not redraw.
        if (mShowing) {
            mShowing = false
            invalidate()
        }
    }

    /**
     * super.dispatchTouchEvent is not called, so View's own touch listener and onTouchEvent
     * handling are skipped, and true is returned for every event so the whole gesture keeps coming
     * here.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (null != event) {
            val action: Int = event.action
            when (action) {
                MotionEvent.ACTION_DOWN    -> {
                    mDownX = event.x
                    mDownY = event.y
                }
                MotionEvent.ACTION_UP      -> {
                    // The stored down point goes along with the up point; a tap counts only when
                    // both fall in the same row rectangle.
                    onTouchUp(mDownX, mDownY, event.x, event.y,event)
                    mDownX = -1f
                    mDownY = -1f
                }
                MotionEvent.ACTION_CANCEL  -> {
                    mDownX = -1f
                    mDownY = -1f
                }
            }
        }
        return true
    }

    /**
     * Walks the row rectangles in list order and handles the first that holds both the down and
     * the up point; a tap outside every row changes nothing.
     */
    private fun onTouchUp(downX: Float, downY: Float, upX: Float, upY: Float, event: MotionEvent) {
        val clickRectList = mClickRectList
        val size = clickRectList.size
        if (size == 0) {
            return
        }
        for (i in 0 until size) {
            val curRectF = clickRectList[i]
            if (curRectF.contains(downX, downY) && curRectF.contains(upX, upY)) {
                // 接收到点击
                val histogramData = mData
                if (histogramData != null) {
                    val list = histogramData.list
                    if (list != null) {
                        val listSize = list.size
                        // Guards against the rectangle list and the data list differing in size,
                        // as they can after a setData before the next layout pass.
                        if (i in 0 until listSize) {
                            val data = list[i]
                            mClickItem = data
                            mClickX = upX
                            mClickY = upY
                            // Hidden box: show it for this item. Showing box and tap outside it:
                            // hide it. Tap inside the showing box: keep it, redrawn later with the
                            // new item and position set just above.
                            when {
                                !mShowing                                              -> {
                                    showInfoView()
                                }
                                mDrawInfoHelper?.isPointInInfoView(upX, upY) != true -> {
                                    dismissInfoView()
                                }
                            }
                            // The listener is called for every accepted tap, whether the box was
                            // shown, hidden or kept, with positions in the view and on the screen.
                            mOnItemClickListener?.onItemClick(i, data, upX, upY, event.rawX, event.rawY)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Drawing order matters: dashes first so bars cover them, then axis labels, then rows, and the
     * detail box last so it sits on top of everything.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val data = mData
        if (canvas == null || data == null) {
            return
        }

        val list: ArrayList<HistogramItem> = data.list
        val xAxisCount: Int = data.xAxisCount

        if (list.isEmpty() || xAxisCount <= 0) {
            return
        }

        // 绘制虚线
        drawDashLine(canvas, xAxisCount)
        // 绘制x轴
        drawXAxis(canvas, xAxisCount)
        // 绘制y轴并且绘制图像
        drawYAxis(canvas, list)

        // 绘制展示详情
        val clickItem = mClickItem
        if (mShowing &&
                        mClickX >= 0 &&
                        mClickY >= 0 &&
                        mShowing &&
                        clickItem != null
        ) {
            // The box is limited to the area inside the view padding, refreshed every draw since
            // size or padding may have changed.
            mDrawRect.left = paddingLeft
            mDrawRect.top = paddingTop
            mDrawRect.right = width - paddingRight
            mDrawRect.bottom = height - paddingBottom
            mDrawInfoHelper?.drawInfo(
                    canvas, clickItem, mClickX, mClickY, mDrawRect
            )
        }
    }

    /**
     * 绘制虚线
     */
    private fun drawDashLine(canvas: Canvas, xAxisCount: Int) {
        // Draws xAxisCount + 1 dashed vertical lines, one per tick, from the axis baseline up to
        // yEnd, the top of the row area. Each pass draws one dash of mDashLineHeight at every
        // tick, then moves up by height plus space, stopping when the next dash would pass yEnd.
        // Example: yStart 200, two rows of height 10 and padding 10 give yEnd 160; dash 3 and
        // space 5 start dashes at 200, 192, 184, 176 and 168, and stop at 160.
        val xStart = mXAxisStartPointF.x
        val xEnd = mXAxisEndPointF.x
        val yStart = mXAxisStartPointF.y
        val dataSize = if (mData == null || mData?.list == null) {
            0
        } else {
            mData?.list?.size ?: 0
        }
        val yEnd = yStart - dataSize * (mStripHeight + mStripPadding)
        // Dividing by xAxisCount places the last tick exactly at the axis end.
        val step = (xEnd - xStart) / xAxisCount
        var yT = yStart
        while (yT - mDashLineHeight > yEnd) {
            for (i in 0..xAxisCount) {
                val x = xStart + i * step
                canvas.drawLine(x, yT, x, yT - mDashLineHeight, mDashLinePaint)
            }
            yT -= mDashLineHeight + mDashLineSpace
        }
    }

    /**
     * Each label is placed in a box starting half a text size right of its tick, below the axis by
     * mXAxisScaleTextPadding and one text size tall, then rotated by mXAxisScaleTextAngle about
     * the box's top left corner.
     */
    private fun drawXAxis(canvas: Canvas, xAxisCount: Int) {
        val scaleTextList = mXAxisScaleTextList
        val size = scaleTextList.size
        if (size == 0) {
            return
        }
        val xEnd = mXAxisEndPointF.x
        val xStart = mXAxisStartPointF.x
        val step = (xEnd - xStart) / xAxisCount
        val yT = mXAxisStartPointF.y + mXAxisScaleTextPadding
        val yB = yT + mXAxisScaleTextSize
        val offsetY = mXAxisScaleTextSize / 2f
        var xS = xStart
        for (i in 0 until size) {
            val text = scaleTextList[i]
            // save and restore keep each label's rotation from carrying over to the next label or
            // to later drawing.
            canvas.save()
            val xCenter = xS + offsetY
            canvas.rotate(mXAxisScaleTextAngle, xCenter, yT)
            DrawTextUtils.drawTextOnRectCenterLeft(
                    canvas, mXAxisScaleTextPaint, text, xCenter, yT,
                    xCenter + mXAxisScaleTextMaxLength, yB
            )
            canvas.restore()
            xS += step
        }
    }

    private fun drawYAxis(canvas: Canvas, list: ArrayList<HistogramItem>) {
        // Rows go upward from the axis: list[0] sits just above it and each later item one strip
        // plus padding higher, the same order as the tap rectangles. A row's name box spans from
        // top up to top - mStripHeight, beside its bar.
        val axisWidth = mXAxisEndPointF.x - mXAxisStartPointF.x
        var top = mXAxisStartPointF.y - mStripPadding
        val bottomOffsetY = mStripHeight / 2f
        val left = paddingLeft + mChartToLeft
        val right = left + mYAxisScaleTextMaxLength
        val xAxisMax = mXAxisScaleMax
        list.forEach {
            DrawTextUtils.drawTextOnRectCenterRight(
                    canvas, mYAxisScaleTextPaint, it.ellipseName,
                    left, top, right, top - mStripHeight
            )
            var xS: Float = mXAxisStartPointF.x
            // Skips bars while the scale maximum is not positive, which also avoids dividing by
            // zero.
            if (xAxisMax > 0) {
                val partList: ArrayList<HistogramPart> = it.partList
                val size = partList.size
                for (i in 0 until size) {
                    val part: HistogramPart = partList[i]
                    // Bar centre line; with stroke width mStripHeight the bar covers top -
                    // mStripHeight to top.
                    val y: Float = top - bottomOffsetY
                    // Each part's length is value / xAxisMax * axisWidth, minus a gap: half a
                    // divider for the first and last part, a full one for middle parts, and the
                    // next part starts one divider later. Example: width 400, max 100, parts 30
                    // and 20, divider 2: the first ends at xS+119, the second starts at xS+121 and
                    // ends at xS+200, so the row still spans 50/100 of the axis.
                    val xE = (xS + part.value.toDouble() / xAxisMax * axisWidth - if (i == size - 1 || i == 0) {
                        mStripPartDivider / 2
                    } else {
                        mStripPartDivider
                    }).toFloat()
                    mStripPaint.color = part.color
                    canvas.drawLine(xS, y, xE, y, mStripPaint)
                    if (i == size - 1) {
                        // 最后一个
                        if (mData?.showItemTotal == true) {
                            // The total is drawn right after the last part, one padding away, in a
                            // box as wide as its measured text and one text size tall, centred on
                            // the bar.
                            val xTotalS: Float = xE + mTotalTextPadding
                            val yTotalS: Float = y - mTotalTextSize / 2
                            val text = it.totalText
                            DrawTextUtils.drawTextOnRectCenter(
                                    canvas, mTotalTextPaint, text, xTotalS, yTotalS,
                                    xTotalS + mTotalTextPaint.measureText(text), yTotalS + mTotalTextSize
                            )
                        }
                    } else {
                        xS = xE + mStripPartDivider
                    }
                }
            }
            // Moves up one slot: strip height plus padding, matching the height onMeasure reserves
            // per row.
            top -= mStripPadding + mStripHeight
        }
    }

    /**
     * Places the axis from the measured width and the sizes from receiveData, so it must run after
     * both; onMeasure calls it after super.onMeasure has set measuredWidth.
     */
    private fun receiveLocationInfo() {
        // 刻度开始位置
        mYAxisScaleTextRect.left = paddingLeft + mChartToLeft
        mYAxisScaleTextRect.right = mYAxisScaleTextRect.left + mYAxisScaleTextMaxLength
        var xS = mYAxisScaleTextRect.right
        xS += mYAxisScaleTextPadding
        mXAxisStartPointF.x = xS
        // The baseline lies n row slots below the top inset, so the top edge of the last item's
        // bar lands exactly at paddingTop + mChartToTop.
        var yS: Float = paddingTop + mChartToTop
        yS += (mData?.list?.size ?: 0) * (mStripHeight + mStripPadding)
        mXAxisStartPointF.y = yS
        // 刻度最后
        val totalTextPadding = if (mData?.showItemTotal == true) {
            mTotalMaxTextLength + mTotalTextPadding
        } else {
            0f
        }
        val rotateA = Math.toRadians(mXAxisScaleTextAngle.toDouble())

        // For angles other than 0° or 180° the label's horizontal reach is taken as width times
        // cos plus text size times sin. Example: 30°, label 60 px, text 20 px reserve about 52 +
        // 10 = 62 px.
        val rotateWidth =
                if (sin(rotateA) == 0.0) (mXAxisScaleTextMaxLength + mXAxisScaleTextSize / 2f).toDouble() else mXAxisScaleTextMaxLength * cos(rotateA)
        val rotateHeight = mXAxisScaleTextSize * sin(rotateA)

        // Space is kept on the right for the widest total text plus its padding, when totals are
        // shown, and for the rotated last x label. At 0° rotateWidth is the widest label plus its
        // half text size offset, and rotateHeight is 0.
        mXAxisEndPointF.x = measuredWidth - paddingRight - mChartToRight - totalTextPadding - rotateWidth.toFloat() - rotateHeight.toFloat()
        mXAxisEndPointF.y = mXAxisStartPointF.y

        // Tap rectangles are derived from the axis points just set, so they are rebuilt after
        // them.
        receiveClickLocationInfo()
    }

    /**
     * Builds one rectangle per item, from the name column's left edge to the right inset, so names
     * and totals are tappable too. Each is one strip plus padding tall and centred on its bar, so
     * neighbours touch without a gap. Example: strip 10 and padding 10 put list[0] from axis y -
     * 25 to axis y - 5.
     */
    private fun receiveClickLocationInfo() {
        val data = mData ?: return
        val list: ArrayList<HistogramItem> = data.list
        val listSize = list.size
        if (listSize == 0) {
            return
        }
        mClickRectList.clear()
        val xS = mXAxisStartPointF.x
        val xE = mXAxisEndPointF.x
        val bottomOffsetY = mStripHeight / 2f
        var y = mXAxisStartPointF.y - mStripPadding - bottomOffsetY
        val left = paddingLeft + mChartToLeft
        val right = measuredWidth - paddingRight - mChartToRight
        val topOutHeight = mStripPadding / 2 + mStripHeight / 2
        for (i in 0 until listSize) {
            val rect = RectF()
            rect.left = left
            rect.right = right
            rect.top = y - topOutHeight
            rect.bottom = y + topOutHeight
            y -= mStripPadding + mStripHeight
            mClickRectList.add(rect)
        }
    }

    /**
     * Width is measured normally, while the height is forced to fit insets, n row slots, the label
     * padding and the rotated labels. At 0° the labels take twice the text size; at 90° they take
     * about one label width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val list = mData?.list
        if (list == null || list.size <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val listSize = list.size
            val rotateA = Math.toRadians(mXAxisScaleTextAngle.toDouble())
            val rotateHeight =
                    if (sin(rotateA) == 0.0) mXAxisScaleTextSize.toDouble() else sin(rotateA) * mXAxisScaleTextMaxLength
            val rotateTextHeight = mXAxisScaleTextSize * cos(rotateA)
            val heightNeedTotal = ceil((paddingTop + paddingBottom)
                    + (mChartToTop + mChartToBottom)
                    + listSize * (mStripHeight + mStripPadding)
                    + mXAxisScaleTextPadding
                    + rotateHeight
                    + rotateTextHeight
            ).roundToInt()
            // EXACTLY makes the view report this height whatever the parent allowed, wrap_content
            // or a fixed size alike.
            val heightMeasureSpecRe = MeasureSpec.makeMeasureSpec(heightNeedTotal, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpecRe)
        }
        receiveLocationInfo()
    }

    /**
     * Null or empty data, or a non-positive tick count, returns before any value is reset, so
     * results from earlier data remain in the fields.
     */
    private fun receiveData(data: HistogramData?) {
        if (data == null) {
            return
        }
        val histogramList = data.list
        if (histogramList.isEmpty() || data.xAxisCount <= 0) {
            return
        }

        var xAxisTextMaxStart = 0.0
        mTotalMaxTextLength = 0f
        mYAxisScaleTextMaxLength = 0f
        histogramList.forEach {
            // Whether the string form of total contains a point decides integer or decimal
            // formatting; a Double holding 12.0 prints as "12.0" and still takes the decimal path.
            if (it.total.toString().indexOf(".") < 0) {
                // 无小数点，按照 Int 处理
                val total = it.total.toInt()
                // The scale follows the largest absolute sum of a row's parts, not its total
                // field, since bar lengths come from the parts.
                val max = abs(it.getPartTotalDouble())
                if (xAxisTextMaxStart < max) {
                    xAxisTextMaxStart = max
                }
                it.totalText = ChartTextUtils.commaSeparationNumber(total)
                val textWidth = mTotalTextPaint.measureText(it.totalText)
                // mTotalMaxTextLength and mYAxisScaleTextMaxLength are reset above and grow to the
                // widest text of this data set.
                if (textWidth > mTotalMaxTextLength) {
                    mTotalMaxTextLength = textWidth
                }
            } else {
                // 有小数点，按照 Double 处理
                val total = it.total.toDouble()
                val max = abs(it.getPartTotalDouble())
                if (xAxisTextMaxStart < max) {
                    xAxisTextMaxStart = max
                }
                it.totalText = ChartTextUtils.commaSeparationNumber(total)
                val textWidth = mTotalTextPaint.measureText(it.totalText)
                if (textWidth > mTotalMaxTextLength) {
                    mTotalMaxTextLength = textWidth
                }
            }
            // 名称
            it.ellipseName = ChartTextUtils.ellipseTextEnd(
                    it.name,
                    mYAxisScaleTextMaxCount
            )
            // Names are measured after shortening, since the shortened form is what drawYAxis
            // draws.
            val nameTextWidth = mYAxisScaleTextPaint.measureText(it.ellipseName)
            if (nameTextWidth > mYAxisScaleTextMaxLength) {
                mYAxisScaleTextMaxLength = nameTextWidth
            }
        }

        // The largest sum is rounded up to a step suited to its size: 7 becomes 10, 73 becomes 75
        // with range 5, 250 stays 250 with range 50, and 1234 becomes 1500 with range 500.
        var xTextMaxStart = xAxisTextMaxStart.roundToInt()

        val xAxisCount = data.xAxisCount

        // 判断展示的最大刻度值
        val range = if (xTextMaxStart < 10) {
            2
        } else if (xTextMaxStart < 100) {
            5
        } else if (xTextMaxStart < 1000) {
            50
        } else {
            500
        }

        if (xTextMaxStart <= 10) {
            xTextMaxStart = 10
        } else {
            val remainder = xTextMaxStart % range
            xTextMaxStart = if (remainder != 0) {
                xTextMaxStart + (range - remainder)
            } else {
                xTextMaxStart
            }
        }

        // The step is rounded up, so the last tick never falls short of the rounded maximum.
        // Example: 250 with xAxisCount 4 gives step 63, ticks 0..252, and mXAxisScaleMax is 252.
        val step = (xTextMaxStart + xAxisCount - 1) / xAxisCount

        mXAxisScaleTextList.clear()
        // Adds xAxisCount + 1 labels starting at 0, so the first sits at the axis start and the
        // last at its end; only the last one is measured and kept as the scale maximum.
        for (i in 0..xAxisCount) {
            val xScale = i * step
            val scale = ChartTextUtils.commaSeparationNumber(xScale)
            mXAxisScaleTextList.add(scale)
            if (i == xAxisCount) {
                mXAxisScaleTextMaxLength = mXAxisScaleTextPaint.measureText(scale)
                mXAxisScaleMax = (xScale).toFloat()
            }
        }
    }

    /**
     * Hides any detail box, recomputes texts and scale, then asks for layout so onMeasure
     * refreshes height, axis positions and tap rectangles before the redraw.
     */
    fun setData(data: HistogramData?) {
        mData = data
        mShowing = false
        receiveData(data)
        requestLayout()
        postInvalidate()
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed to setOnItemClickListener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(
                index: Int, item: HistogramItem, xInView: Float, yInView: Float, rawX: Float, rawY: Float)
    }
}

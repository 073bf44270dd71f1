/*
 * Draws a horizontal stacked-bar chart. Each item of HistogramData2 gets one row, with its
 * shortened name on the left and its parts drawn as colored line segments along a shared x axis;
 * the axis labels come from the largest item total. setData runs receiveData to build the scale
 * labels and the name column width, then requests layout. onMeasure fixes the height from the row
 * count and calls receiveLocationInfo to place the axes and the click rectangles, which onDraw and
 * onTouchUp then read. A tap that starts and ends inside one row stores that item and point and
 * shows, or hides, an info panel drawn by DrawInfoHelper2; rows stack upward, so list index 0 is
 * the bottom row.
 */
package com.peltelor.common.widget.chart.histogram.horizontal2

import android.annotation.SuppressLint
import android.content.Context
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
import kotlin.math.roundToInt

/**
 * Extends View directly and does its own touch handling in dispatchTouchEvent. Outside code may
 * route touches through handleClickEvent, or call dismissInfoView, to close the info panel.
 */
class HorizontalHistogramView2: View {

    /**
     * Called for every row tap, after the panel has been shown or hidden.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * 每一份最大值是10000
     */
    companion object {
        /**
         * Raw totals are divided by this to get the numbers shown as x labels. mXAxisScaleMax
         * multiplies the top label back by it, so strip lengths are computed in raw units.
         */
        private const val X_SCALE_UNIT = 10000
    }

    //x轴刻度文字最大长度
    private var mXAxisScaleTextMaxLength = 0f
    //x轴刻度文字颜色
    @ColorInt
    private var mXAxisScaleTextColor = Color.BLACK
    //x轴刻度文字大小
    private var mXAxisScaleTextSize = 12f
    //x轴刻度文字上下边距
    private var mXAxisScaleTextPadding = 10f
    //x轴刻度线条宽度
    private var mXAxisScaleLineWidth = 1f
    //x轴刻度线条高度
    private var mXAxisScaleLineHeight = 10f
    //x轴刻度线条颜色
    @ColorInt
    private var mXAxisScaleLineColor = Color.BLACK
    //x轴线条宽度
    private var mXAxisLineSize = 1f
    //x轴线条颜色
    @ColorInt
    private var mXAxisLineColor = Color.BLACK

    //y轴刻度文字最大长度
    private var mYAxisScaleTextMaxLength = 0f
    //y轴刻度文字颜色
    @ColorInt
    private var mYAxisScaleTextColor = Color.BLACK
    //y轴刻度文字大小
    private var mYAxisScaleTextSize = 12f
    //y轴刻度文字左右边距
    private var mYAxisScaleTextPadding = 10f
    //y轴刻度文字最大显示个数
    private var mYAxisScaleTextMaxCount = 4
    //y轴线条宽度
    private var mYAxisLineSize = 1f
    //y轴线条颜色
    @ColorInt
    private var mYAxisLineColor = Color.BLACK

    //线条的高度
    private var mStripHeight = 10f
    //线条的上下内边距
    private var mStripPadding = 10f
    //线条的分隔分段的宽度，有几段就有几条分隔分段时对应的宽度
    private var mStripPartDivider = 1f

    //图表到控件左边的距离
    private var mChartToLeft = 0f
    //图表到控件右边的距离
    private var mChartToRight = 0f
    //图表到控件上面的距离
    private var mChartToTop = 0f
    //图表到控件下面的距离
    private var mChartToBottom = 0f

    //x轴刻度文字集合
    private var mXAxisScaleTextList = ArrayList<String>()

    //绘制x轴刻度文字画笔
    private val mXAxisScaleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //绘制x轴线条画笔
    private val mXAxisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //绘制x轴刻度线条画笔
    private val mXAxisScaleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //绘制y轴刻度文字画笔
    private val mYAxisScaleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //绘制y轴线条画笔
    private val mYAxisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //绘制线条画笔
    private val mStripPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //绘制虚线画笔
    private val mDashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //x轴线条开始坐标
    private val mXAxisStartPointF = PointF()
    //x轴线条结束坐标
    private val mXAxisEndPointF = PointF()
    //y轴线条开始坐标
    private val mYAxisStartPointF = PointF()
    //y轴线条结束坐标
    private val mYAxisEndPointF = PointF()

    //y轴刻度文字范围
    private var mYAxisScaleTextRect = RectF()

    //点击区域集合
    private val mClickRectList = ArrayList<RectF>()

    //最大的x轴数据
    private var mXAxisScaleMax = 0f

    //绘制的数据
    private var mData: HistogramData2? = null

    //手指按下时x坐标
    private var mDownX = -1f
    //手指按下时y坐标
    private var mDownY = -1f

    /**
     * Item of the last row tap; together with mClickX and mClickY it is handed to the info helper
     * in onDraw.
     */
    private var mClickItem: HistogramItem2? = null

    //点击时x坐标
    private var mClickX = -1f
    //点击时y坐标
    private var mClickY = -1f

    /**
     * Built once in initInfoView from the info attributes; it draws the panel and also answers
     * whether a point lies inside it.
     */
    private var mDrawInfoHelper: DrawInfoHelper2? = null

    /**
     * Whether the info panel is drawn. showInfoView sets it; dismissInfoView and setData clear it.
     */
    private var mShowing = false

    /**
     * Reused on each frame for the content area inside the view padding.
     */
    private val mDrawRect = Rect()

    /**
     * Every constructor ends in initView, which reads the attributes and configures the paints and
     * the info helper.
     */
    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * False when no data has been set or its list is empty.
     */
    fun hasNotEmptyData(): Boolean {
        return mData?.list?.isNotEmpty() ?: false
    }

    /**
     * index is the row's position in the data list; xInView and yInView are the lift point in view
     * coordinates; rawX and rawY are the same point on screen.
     */
    interface OnItemClickListener{
        fun onItemClick(index: Int, item: HistogramItem2, xInView: Float, yInView: Float, rawX: Float, rawY: Float)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val data = mData
        canvas ?: return
        data ?: return

        val list = data.list
        val xAxisCount = data.xAxisCount

        // Nothing is drawn without rows or with a non-positive xAxisCount, which is also when
        // receiveData skips building the scale.
        if (list.isEmpty() || xAxisCount <= 0) return
        // The axes are drawn first so labels and strips paint over them, and the info panel is
        // drawn last so it covers everything.
        drawAxisLine(canvas, xAxisCount)
        drawXAxisElements(canvas, xAxisCount)
        drawYAxisElements(canvas, list)

        val showing = mShowing
        val clickItem = mClickItem

        // The panel needs a recorded tap (both coordinates start at -1), the showing flag and a
        // stored item.
        if (mClickX >= 0f && mClickY >= 0f && showing && clickItem != null) {
            // The bounds handed to the helper are the view size less its padding.
            mDrawRect.left = paddingLeft
            mDrawRect.top = paddingTop
            mDrawRect.right = width - paddingRight
            mDrawRect.bottom = height - paddingBottom

            mDrawInfoHelper?.drawInfo(canvas, data, clickItem, mClickX, mClickY, mDrawRect)
        }
    }

    /**
     * 绘制y轴上的元素：数据名和分段线条
     */
    private fun drawYAxisElements(canvas: Canvas, list: ArrayList<HistogramItem2>) {
        val xAxisScaleTextList = mXAxisScaleTextList
        // Needs at least a zero label and a top label; receiveData builds xAxisCount + 1 labels.
        if (xAxisScaleTextList.size <= 1) return

        // With n labels, drawXAxisElements spaces ticks axisLength / n apart, so the top label
        // sits at axisLength * (n - 1) / n. scaleWidth is that span, the pixel length of
        // mXAxisScaleMax. Example: a 500px axis with five labels puts ticks 100px apart and gives
        // scaleWidth 400px, leaving the last 100px for the end text.
        val xAxisPartCount = xAxisScaleTextList.size - 1

        //每个区间中的宽度
        val scaleWidth = (mXAxisEndPointF.x - mXAxisStartPointF.x) * xAxisPartCount / xAxisScaleTextList.size

        // Starts at the centre of the bottom row, one padding plus half a strip above the x axis.
        // It rises one row pitch per item, matching the click rectangles.
        var yAxisPointY = mYAxisStartPointF.y - mStripPadding - mStripHeight / 2
        val yAxisScaleTextRectLeft = paddingLeft + mChartToLeft
        val yAxisScaleTextRectRight = yAxisScaleTextRectLeft + mYAxisScaleTextMaxLength

        val yAxisScaleTextRectTop = 0f
        // The name box is as tall as the larger of strip height and text size and is centred on
        // the row, so each name lines up with its strip.
        val yAxisScaleTextRectBottom = yAxisScaleTextRectTop + (if (mStripHeight > mYAxisScaleTextSize) mStripHeight else mYAxisScaleTextSize)

        val halfYAxisScaleTextHeight = (yAxisScaleTextRectBottom - yAxisScaleTextRectTop) / 2
        val xAxisScaleMax = mXAxisScaleMax
        for (item in list) {
            //绘制数据名
            DrawTextUtils.drawTextOnRectCenterRight(canvas, mYAxisScaleTextPaint, item.ellipseName, yAxisScaleTextRectLeft, yAxisPointY - halfYAxisScaleTextHeight, yAxisScaleTextRectRight, yAxisPointY + halfYAxisScaleTextHeight)

            //线条的绘制的开始点的x坐标
            var linePartStartXPosition = mXAxisStartPointF.x

            // mXAxisScaleMax stays 0 until receiveData has built a scale; this check keeps the
            // division below from running on it, and only names are drawn.
            if (xAxisScaleMax > 0) {
                //绘制线段
                val partList = item.partList
                val partCount = partList.size
                // Each part is value / mXAxisScaleMax * scaleWidth long. First and last parts lose
                // half a divider and middle parts a whole one, while each next part starts a full
                // divider after the previous end. Every gap is therefore one divider wide and
                // centred on the true boundary, and the strip still ends at its total. Example:
                // divider 4, parts 100 and 60px from x=0 give 0–98 and 102–160. A lone part loses
                // half a divider.
                for (i in 0 until partCount) {
                    val itemPart = partList[i]
                    //当前分段的宽度
                    val currentPartWidth = itemPart.value.toDouble() / xAxisScaleMax * scaleWidth

                    var currentLinePartDivider = mStripPartDivider
                    //如果是第一段或最后一段，分割的宽度为当前设定分割宽度的一半
                    if (i == partCount - 1 || i == 0) {
                        currentLinePartDivider /= 2
                    }

                    //这一段的终点x坐标
                    val linePartEndXPosition = (linePartStartXPosition + currentPartWidth - currentLinePartDivider).toFloat()
                    // The paint's stroke width is the strip height, set in initView, so each
                    // segment is a bar centred on the row; only the color changes per part.
                    mStripPaint.color = itemPart.color
                    canvas.drawLine(linePartStartXPosition, yAxisPointY, linePartEndXPosition, yAxisPointY, mStripPaint)

                    //如果当前点不是最后一点，就多跳一段分隔线
                    if (i != partCount - 1) {
                        linePartStartXPosition = linePartEndXPosition + mStripPartDivider
                    }
                }
            }

            //继续下一个数据绘制
            yAxisPointY -= (mStripPadding * 2 + mStripHeight)
        }
    }

    /**
     * 绘制x轴的元素
     *
     * 只绘制类似：（0  2  4  6——）这种单个x轴刻度点的文字
     */
    private fun drawXAxisElements(canvas: Canvas, xAxisCount: Int) {
        val scaleTextList = mXAxisScaleTextList
        if (scaleTextList.isEmpty()) return

        // Ticks are axisLength / (xAxisCount + 1) apart, so the xAxisCount + 1 labels end one step
        // before the axis end, leaving that step for xAxisEndText.
        val scaleWidth = (mXAxisEndPointF.x - mXAxisStartPointF.x) / (xAxisCount + 1)
        val scaleCount = scaleTextList.size

        //绘制的开始x坐标
        var pointX = mXAxisStartPointF.x

        //刻度文字范围的上下y坐标
        val scaleTextRectTop = mXAxisStartPointF.y + mXAxisScaleTextPadding
        // Labels take mXAxisScaleTextPadding plus one text size below the axis. onMeasure adds no
        // room for this, so the space must come from mChartToBottom or the bottom padding.
        val scaleTextRectBottom = scaleTextRectTop + mXAxisScaleTextSize

        //开始绘制刻度文字
        for (i in 0 until scaleCount) {

            val scaleText = scaleTextList[i]
            val scaleTextHalfWidth = mXAxisScaleTextPaint.measureText(scaleText) / 2

            // Each label box is the label's measured width, centred on its tick.
            val scaleTextRectLeft = pointX - scaleTextHalfWidth
            val scaleTextRectRight = pointX + scaleTextHalfWidth

            //绘制文字
            DrawTextUtils.drawTextOnRectCenterLeft(canvas, mXAxisScaleTextPaint, scaleText, scaleTextRectLeft, scaleTextRectTop, scaleTextRectRight, scaleTextRectBottom)

            //绘制刻度线
            if (i > 0) {
                // Ticks point upward from the axis into the row area. There is none at index 0
                // because the y axis stands there.
                canvas.drawLine(pointX, mXAxisStartPointF.y, pointX, mXAxisStartPointF.y - mXAxisScaleLineHeight, mXAxisScaleLinePaint)
            }
            pointX += scaleWidth
        }

        //绘制x轴结束刻度文字
        val scaleEndText = mData?.xAxisEndText
        // The end text is right-aligned to the axis end and is not tied to any tick.
        if (scaleEndText != null && scaleEndText.isNotEmpty()) {
            val scaleTextStartX = mXAxisEndPointF.x - mXAxisScaleTextPaint.measureText(scaleEndText)
            val scaleTextEndX = mXAxisEndPointF.x
            DrawTextUtils.drawTextOnRectCenterLeft(canvas, mXAxisScaleTextPaint, scaleEndText, scaleTextStartX, scaleTextRectTop, scaleTextEndX, scaleTextRectBottom)
        }
    }

    /**
     * 绘制x轴和y轴
     */
    private fun drawAxisLine(canvas: Canvas, xAxisCount: Int) {
        // Both lines were placed by receiveLocationInfo; the y axis runs from the x axis up to the
        // chart top.
        canvas.drawLine(mXAxisStartPointF.x, mXAxisStartPointF.y, mXAxisEndPointF.x, mXAxisEndPointF.y, mXAxisLinePaint)
        canvas.drawLine(mYAxisStartPointF.x, mYAxisStartPointF.y, mYAxisEndPointF.x, mYAxisEndPointF.y, mYAxisLinePaint)
    }

    /**
     * 处理触摸事件
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val motionEventType = event?.action

        //按下时保存按下的坐标
        if (motionEventType != null && event != null) {
            // Only the down point is stored here; the up event supplies the other point, and
            // onTouchUp uses the pair to decide whether a row was tapped. Move events are ignored,
            // so a drag that returns into the same row still counts.
            if (motionEventType == MotionEvent.ACTION_DOWN) {
                mDownX = event.x
                mDownY = event.y
            } else if (motionEventType == MotionEvent.ACTION_UP) {
                val upX = event.x
                val upY = event.y
                onTouchUp(mDownX, mDownY, upX, upY, event)
                // Cleared after every up or cancel so old coordinates are not paired with a later
                // up.
                mDownX = -1f
                mDownY = -1f
            } else if (motionEventType == MotionEvent.ACTION_CANCEL){
                mDownX = -1f
                mDownY = -1f
            }
        }

        // Returning true without calling super consumes every event, including the down needed to
        // receive the up. View's own onTouchEvent and click listeners are bypassed.
        return true
    }

    /**
     * 手指离开屏幕事件
     */
    private fun onTouchUp(downX: Float, downY: Float, upX: Float, upY: Float, event: MotionEvent) {
        val xInView = upX
        val yInView = upY

        val rectList = mClickRectList
        val rectCount = rectList.size

        if (rectCount == 0) return

        for (index in 0 until rectCount) {
            val rect = rectList[index]
            // A row counts only if both the down and the up points fall inside its rectangle.
            // Neighbouring rectangles overlap (see receiveClickLocationInfo) and the loop stops at
            // the first match, so in the overlap the lower row, with the smaller index, wins.
            val clickInRect = rect.contains(downX, downY) && rect.contains(upX, upY)

            if (!clickInRect) continue

            val data = mData ?: return
            val dataList = data.list ?: return
            val dataCount = dataList.size
            // Checks the rectangle index against the current list before using it.
            if (index < 0 || dataCount <= index) return

            val item = dataList[index]
            // The item and point are stored before the show or hide decision, so the panel's next
            // draw uses them.
            mClickItem = item
            mClickX = upX
            mClickY = upY

            // While the panel shows, a row tap closes it unless the tap lands inside the panel,
            // where it stays open and only the stored item and point change. While hidden, a row
            // tap opens it. Taps outside every row do nothing here.
            if (mShowing) {
                //判断是否点击到了展示布局区域，如果点击到了就不关闭，如果不是，就关闭
                val clickInInfoView = mDrawInfoHelper?.isPointInInfoView(xInView, yInView) ?: false
                if (!clickInInfoView) {
                    dismissInfoView()
                }
            }else {
                showInfoView()
            }

            // The listener hears about each row tap, whether the panel opened, closed or stayed.
            val listener = mOnItemClickListener
            if (listener != null) {
                listener.onItemClick(index, item, xInView, yInView, event.rawX, event.rawY)
            }
            break
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Without a context no attributes are read and the field defaults stay; the paints are
        // configured either way.
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalHistogramView2)
            //获取x轴刻度文字颜色
            mXAxisScaleTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_text_color, mXAxisScaleTextColor)
            //获取x轴刻度文字大小
            mXAxisScaleTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_text_size, mXAxisScaleTextSize)
            //获取x轴刻度文字上下边距
            mXAxisScaleTextPadding = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_text_padding, mXAxisScaleTextPadding)
            //获取x轴刻度线条宽度
            mXAxisScaleLineWidth = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_line_width, mXAxisScaleLineWidth)
            //获取x轴刻度文字线条高度
            mXAxisScaleLineHeight = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_line_height, mXAxisScaleLineHeight)
            //获取x轴刻度线条颜色
            mXAxisScaleLineColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_scale_line_color, mXAxisScaleLineColor)
            //获取x轴线宽度
            mXAxisLineSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_line_size, mXAxisLineSize)
            //获取x轴线颜色
            mXAxisLineColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_chart_x_axis_line_color, mXAxisLineColor)
            //获取y轴刻度文字颜色
            mYAxisScaleTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_scale_text_color, mYAxisScaleTextColor)
            //获取y轴刻度文字大小
            mYAxisScaleTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_scale_text_size, mYAxisScaleTextSize)
            //获取y轴刻度文字左右边距
            mYAxisScaleTextPadding = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_scale_text_padding, mYAxisScaleTextPadding)
            //获取y轴刻度文字最大占位个数
            mYAxisScaleTextMaxCount = typedArray.getInt(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_scale_text_max_count, mYAxisScaleTextMaxCount)
            //获取y轴线宽度
            mYAxisLineSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_line_size, mYAxisLineSize)
            //获取y轴线颜色
            mYAxisLineColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_chart_y_axis_line_color, mYAxisLineColor)
            //线条的高度
            mStripHeight = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_strip_height, mStripHeight)
            //线条的上下内边距
            mStripPadding = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_strip_padding, mStripPadding)
            //线条的分隔分段的宽度，有几段就有几条分隔分段时对应的宽度
            mStripPartDivider = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_strip_part_divider, mStripPartDivider)
            //图表到控件左边的距离
            mChartToLeft = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_to_left, mChartToLeft)
            //图表到控件右边的距离
            mChartToRight = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_to_right, mChartToRight)
            //图表到控件上面的距离
            mChartToTop = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_to_top, mChartToTop)
            //图表到控件下面的距离
            mChartToBottom = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_chart_to_bottom, mChartToBottom)

            typedArray.recycle()
        }

        //初始化画笔配置
        initTextPaint(mXAxisScaleTextPaint, mXAxisScaleTextSize, mXAxisScaleTextColor)
        initTextPaint(mYAxisScaleTextPaint, mYAxisScaleTextSize, mYAxisScaleTextColor)
        // The strip paint's width is the strip height so a stroked line renders as the bar;
        // drawYAxisElements replaces its color per part.
        initLinePaint(mStripPaint, mStripHeight, Color.BLACK)
        initLinePaint(mXAxisLinePaint, mXAxisLineSize, mXAxisLineColor)
        initLinePaint(mXAxisScaleLinePaint, mXAxisScaleLineWidth, mXAxisScaleLineColor)
        initLinePaint(mYAxisLinePaint, mYAxisLineSize, mYAxisLineColor)
        // initInfoView opens its own TypedArray over the same attrs.
        initInfoView(context, attrs)
    }

    /**
     * 初始化弹窗View的配置
     */
    private fun initInfoView(context: Context?, attrs: AttributeSet?) {
        // The fallbacks act as pixels, because getDimension returns its default unchanged when an
        // attribute is missing.
        var paddingLeft = 36f
        var paddingTop = 36f
        var paddingRight = 36f
        var paddingBottom = 36f

        var contentBgColor = Color.WHITE
        var titleTextSize = 36f
        var titleTextBold = true
        var titleTextColor = Color.BLACK
        var titleToBottom = 24f

        var itemTextSize = 36f
        var itemTextBold = true
        var itemTextPadding = 12f
        var itemTextColor = Color.WHITE

        var rectRadius: Int = 6
        var shadowSize = 24

        var totalTitleTextSize = 36f
        var totalTitleTextBold = false
        var totalTitleTextColor = Color.WHITE
        var totalContentTextSize = 36f
        var totalContentTextBold = false
        var totalContentTextColor = Color.WHITE

        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalHistogramView2)

            paddingLeft = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_padding_left, paddingLeft)
            paddingTop = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_padding_top, paddingTop)
            paddingRight = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_padding_right, paddingRight)
            paddingBottom = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_padding_bottom, paddingBottom)

            contentBgColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_info_content_bg_color, contentBgColor)
            titleTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_title_text_size, titleTextSize)
            titleTextBold = typedArray.getBoolean(R.styleable.HorizontalHistogramView2_histogram_info_title_text_bold, titleTextBold)
            titleTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_info_title_text_color, titleTextColor)
            titleToBottom = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_title_text_to_bottom, titleToBottom)

            itemTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_item_text_size, itemTextSize)
            itemTextBold = typedArray.getBoolean(R.styleable.HorizontalHistogramView2_histogram_info_item_text_bold, itemTextBold)
            itemTextPadding = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_item_text_padding, itemTextPadding)
            itemTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_info_item_text_color, itemTextColor)
            // Radius and shadow are read as whole pixels with getDimensionPixelOffset, which
            // truncates, unlike the float dimensions around them.
            rectRadius = typedArray.getDimensionPixelOffset(R.styleable.HorizontalHistogramView2_histogram_info_rect_radius, rectRadius)
            shadowSize = typedArray.getDimensionPixelOffset(R.styleable.HorizontalHistogramView2_histogram_info_shadow_size, shadowSize)

            totalTitleTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_total_title_text_size, totalTitleTextSize)
            totalTitleTextBold = typedArray.getBoolean(R.styleable.HorizontalHistogramView2_histogram_info_total_title_text_bold, totalTitleTextBold)
            totalTitleTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_info_total_title_text_color, totalTitleTextColor)
            totalContentTextSize = typedArray.getDimension(R.styleable.HorizontalHistogramView2_histogram_info_total_content_text_size, totalContentTextSize)
            totalContentTextBold = typedArray.getBoolean(R.styleable.HorizontalHistogramView2_histogram_info_total_content_text_bold, totalContentTextBold)
            totalContentTextColor = typedArray.getColor(R.styleable.HorizontalHistogramView2_histogram_info_total_content_text_color, totalContentTextColor)
            typedArray.recycle()
        }

        // The helper is built once here; this view builds it nowhere else, so the info styling is
        // fixed after construction.
        mDrawInfoHelper = DrawInfoBuilder2()
            .paddingLeft(paddingLeft)
            .paddingRight(paddingRight)
            .paddingTop(paddingTop)
            .paddingBottom(paddingBottom)
            .contentBgColor(contentBgColor)
            .titleTextSize(titleTextSize)
            .titleTextBold(titleTextBold)
            .titleTextColor(titleTextColor)
            .titleToBottom(titleToBottom)
            .itemTextSize(itemTextSize)
            .itemTextColor(itemTextColor)
            .itemTextPadding(itemTextPadding)
            .itemTextBold(itemTextBold)
            .rectRadius(rectRadius)
            .shadowSize(shadowSize)

            .totalTitleTextSize(totalTitleTextSize)
            .totalTitleTextBold(totalTitleTextBold)
            .totalTitleTextColor(totalTitleTextColor)
            .totalContentTextSize(totalContentTextSize)
            .totalContentTextBold(totalContentTextBold)
            .totalContentTextColor(totalContentTextColor)

            .build()
    }

    /**
     * 初始化线条用的画笔
     */
    private fun initLinePaint(paint: Paint, strokeWidth: Float, @ColorInt color: Int) {
        // Used for the axis, tick and strip paints; the stroke width sets each line's thickness.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color
    }

    /**
     * 初始化绘制文字用的画笔
     */
    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt textColor: Int) {
        // measureText in receiveData and drawXAxisElements depends on the text size set here,
        // which initView applies before any data can arrive.
        paint.textSize = textSize
        paint.color = textColor
    }

    /**
     * 接收数据，在数据是非空有效的时候进行处理
     */
    fun setData(data: HistogramData2?) {
        this.mData = data
        // A new data set starts with the panel hidden; the old mClickItem is not drawn again until
        // a row tap replaces it.
        mShowing = false
        // This must run before layout, because receiveLocationInfo in onMeasure reads the name
        // column width it computes.
        receiveData(data)
        // Layout is needed because the measured height depends on the row count, and axis
        // positions are only recomputed in onMeasure.
        requestLayout()
        postInvalidate()
    }

    private fun receiveData(data: HistogramData2?) {
        // Null or empty data, or xAxisCount <= 0, leaves the previous scale and name width
        // untouched; onDraw draws nothing in those cases.
        if (data != null && data.list.isNotEmpty() && data.xAxisCount > 0) {
            //保存最大值
            var antiEMax = 0.0
            val dataList = data.list
            mYAxisScaleTextMaxLength = 0f
            for (item in dataList) {
                val partTotal = item.partTotalDouble

                if (partTotal.toString().indexOf(".") < 0) {
                    val absValue = abs(partTotal)
                    if (antiEMax < absValue) antiEMax = absValue
                }else {
                    val absValue = abs(partTotal)
                    if (antiEMax < absValue) antiEMax = absValue
                }

                // Names are shortened by ChartTextUtils to mYAxisScaleTextMaxCount, and the
                // shortened form is stored on the item so onDraw draws exactly what was measured.
                item.ellipseName = ChartTextUtils.ellipseTextEnd(item.name, mYAxisScaleTextMaxCount)
                val itemNameWidth = mYAxisScaleTextPaint.measureText(item.ellipseName)
                // The name column width is reset above and grows to the widest name of this
                // data set.
                if (itemNameWidth > mYAxisScaleTextMaxLength) {
                    mYAxisScaleTextMaxLength = itemNameWidth
                }
            }

            // Top of the scale in units of X_SCALE_UNIT, rounded up. Example: a largest total of
            // 234500 gives ceil(23.45) = 24.
            var maxScaleNumber = ceil((antiEMax / X_SCALE_UNIT)).toInt()
            val xAxisCount = data.xAxisCount

            // The step that the top gets rounded to grows with its size.
            val unitNumber = when{
                maxScaleNumber < 10 -> 2
                maxScaleNumber < 100 -> 5
                maxScaleNumber < 1000 -> 50
                else -> 500
            }

            // Tops up to 10 become 10; larger tops are rounded up to a multiple of unitNumber. In
            // the example, 24 is under 100, so unitNumber is 5; 24 % 5 = 4, and the top becomes
            // 25.
            if (maxScaleNumber <= 10) {
                maxScaleNumber = 10
            }else {
                //如果没有被unitNumber整除的话，进行加值处理
                val yuNumber = maxScaleNumber % unitNumber
                if (yuNumber != 0) {
                    maxScaleNumber += unitNumber - yuNumber
                }
            }

            //每个刻度区间的数值（整数除法）
            val everyUnitNumber = ((maxScaleNumber + xAxisCount - 1) / xAxisCount)
            // everyUnitNumber is the ceiling of top / xAxisCount, so the last label can exceed the
            // rounded top. With four parts, 25 gives a step of (25 + 3) / 4 = 7 and labels 0, 7,
            // 14, 21, 28.
            mXAxisScaleTextList.clear()

            // Builds xAxisCount + 1 labels starting at 0. The last label also sets mXAxisScaleMax
            // back in raw units, 28 * 10000 = 280000 in the example, which strip lengths are
            // divided by.
            for (i in 0..xAxisCount) {
                val text = (i * everyUnitNumber).toString()

                mXAxisScaleTextList.add(text)

                if (i == xAxisCount) {
                    mXAxisScaleTextMaxLength = mXAxisScaleTextPaint.measureText(text)
                    mXAxisScaleMax = (i * everyUnitNumber * X_SCALE_UNIT).toFloat()
                }
            }
        }
    }

    /**
     * 计算坐标轴的位置
     */
    private fun receiveLocationInfo() {
        //y轴刻度文字范围
        mYAxisScaleTextRect.left = paddingLeft + mChartToLeft
        // The name column runs from the chart's left inset across the widest shortened name; only
        // the left and right of this rect are used.
        mYAxisScaleTextRect.right = mYAxisScaleTextRect.left + mYAxisScaleTextMaxLength

        //x轴开始点x坐标，在y轴刻度文字右侧
        mXAxisStartPointF.x = mYAxisScaleTextRect.right + mYAxisScaleTextPadding - mYAxisLineSize / 2

        //x轴开始点y坐标，在所有线条下方
        mXAxisStartPointF.y = paddingTop + mChartToTop + (mData?.list?.size ?: 0) * (mStripHeight + mStripPadding * 2) - mXAxisLineSize / 2

        //x轴结束坐标不能越界
        mXAxisEndPointF.x = measuredWidth - paddingRight - mChartToRight

        // The x axis sits one row pitch per item below the chart top, less half its stroke, so the
        // whole stroke lies above the rows' bottom edge. Example: 3 rows of strip 10 and padding
        // 10 with a 2px axis give y = 90 - 1 = 89. The start x likewise ends the y axis stroke at
        // the name column plus its padding, and the end x uses the measuredWidth just set by
        // super.onMeasure.
        mXAxisEndPointF.y = mXAxisStartPointF.y

        //y轴开始坐标
        mYAxisStartPointF.x = mXAxisStartPointF.x
        mYAxisStartPointF.y = mXAxisStartPointF.y


        val endX = mYAxisStartPointF.x
        mYAxisEndPointF.x = endX
        mYAxisEndPointF.y = paddingTop + mChartToTop

        // The click rectangles are rebuilt from the new axis position on each pass that has rows.
        receiveClickLocationInfo()
    }

    /**
     * 接收点击位置信息，保存一下每条线的Rect，方便后期进行点击的判断和处理
     */
    private fun receiveClickLocationInfo() {
        val data = mData ?: return
        val rectCount = data.list.size

        // Returns before clearing, so with no rows the old rectangles remain; onTouchUp checks
        // indices against the current list.
        if (rectCount == 0) return

        mClickRectList.clear()

        //线条的绘制的开始点的x坐标
        var linePartStartXPosition = mXAxisStartPointF.x
        //y轴绘制点
        var yAxisPointY = mXAxisStartPointF.y - mStripPadding - mStripHeight / 2

        //点击区域左右边界
        val clickRectLeft = paddingLeft + mChartToLeft
        // The rectangles span the whole chart width, name column included, so tapping a name
        // selects its row.
        val clickRectRight = measuredWidth - paddingRight - mChartToRight

        // Each rectangle reaches 1.5 paddings plus half a strip above and below the row centre,
        // while the row pitch is two paddings plus a strip, so neighbours overlap by one padding.
        // Example: strip 10 and padding 10 give rows 30 apart and rectangles 40 tall.
        val halfClickRectHeight = mStripPadding / 2 + mStripHeight / 2

        for (i in 0 until rectCount) {
            val rect = RectF()

            rect.left = clickRectLeft
            rect.right = clickRectRight

            rect.top = yAxisPointY - halfClickRectHeight - mStripPadding
            rect.bottom = yAxisPointY + halfClickRectHeight + mStripPadding

            // Uses the same start and step as drawYAxisElements, so rectangle i covers list item
            // i.
            yAxisPointY -= (mStripPadding * 2 + mStripHeight)
            mClickRectList.add(rect)
        }
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dataList = mData?.list

        if (dataList != null && dataList.size > 0) {
            // With rows, the height is forced EXACTLY to padding, top and bottom insets and one
            // row pitch per row, whatever the parent offered; the width keeps the parent's spec.
            // Example: no padding or insets and three rows of strip 10 and padding 10 give 3 * 30
            // = 90px.
            val rectCount = dataList.size
            val width = widthMeasureSpec
            val height = View.MeasureSpec.makeMeasureSpec(
                ceil((paddingTop + paddingBottom +
                    (mChartToTop + mChartToBottom) +
                    (rectCount * (mStripHeight + mStripPadding * 2))).toDouble()).toFloat().roundToInt(), View.MeasureSpec.EXACTLY)
            super.onMeasure(width, height)
        }else {
            // Without rows the parent's specs are used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        // Axis and click positions are recomputed after every measure.
        receiveLocationInfo()
    }

    fun handleClickEvent(event: MotionEvent): Boolean {
        // Returns false while the panel is hidden so the caller can handle the event; otherwise
        // the event is consumed.
        if (!mShowing) return false

        val point = IntArray(2)
        getLocationOnScreen(point)

        val rawX = event.rawX
        val rawY = event.rawY

        // Screen coordinates minus the view's on-screen position give view-local coordinates, the
        // same space onTouchUp passes to isPointInInfoView.
        val relativeX = rawX - point[0]
        val relativeY = rawY - point[1]

        // A point inside the panel keeps it open; any other point closes it.
        if (mDrawInfoHelper?.isPointInInfoView(relativeX, relativeY) == true) return true

        dismissInfoView()
        return true
    }

    fun dismissInfoView() {
        // Redraws only when the state actually changes.
        if (mShowing){
            mShowing = false
            invalidate()
        }
    }

    private fun showInfoView() {
        // Called only from onTouchUp, and only while the panel is hidden.
        mShowing = true
        invalidate()
    }
}

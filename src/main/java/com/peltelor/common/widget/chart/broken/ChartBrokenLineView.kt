/*
 * Draws a line chart as a custom Android View from a ChartBrokenLineData of named integer points
 * and a count of Y gridlines. setData stores the data and works out the Y step and the label
 * widths, then asks for a new layout and a redraw. onMeasure sets the height when the width is
 * exact, then receiveLocationInfo places the axes and writes each point's pixel position into the
 * point objects. onDraw reads that shared geometry and paints, in order, the dashed gridlines, the
 * Y labels, the X axis with ticks and rotated labels, and last the polyline, points and value
 * labels, so the data sits on top.
 */
package com.peltelor.common.widget.chart.broken

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

import com.peltelor.common.R
import com.peltelor.common.widget.chart.utils.DrawTextUtils

import java.util.ArrayList

import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 折线图
 * 1、没有数据或Y轴显示数量小于1时不绘制任何内容
 * 2、Y轴刻度单位为Y轴顶值（最大值补齐为数量的整数倍）除以数量，结果为0时默认以2为单位
 */
class ChartBrokenLineView : View {

    companion object {
        /**
         * Used when the computed step is zero. For example, a maximum value of 0 with 5 gridlines
         * gives labels 0, 2, 4, 6, 8, 10.
         */
        private const val Y_UNIT_DEFAULT = 2
    }

    /**
     * 图整体的左边距
     */
    private var mChartToLeft = 0f

    /**
     * 图整体的右边距
     */
    private var mChartToRight = 0f

    /**
     * 图整体的顶部边距
     */
    private var mChartToTop = 0f

    /**
     * 图整体的底部边距
     */
    private var mChartToBottom = 0f

    /**
     * Y轴最大值是否恰好为Y轴显示数量的整数倍
     */
    private var mYMaxValueSameScale = false

    /**
     * x坐标轴线宽
     */
    private var mXAxisSize = 3f

    /**
     * x坐标轴线颜色
     */
    private var mXAxisColor: Int = Color.BLACK

    /**
     * x坐标轴刻度的宽度
     */
    private var mXAxisScaleWidth = 3f

    /**
     * x坐标轴刻度的高度
     */
    private var mXAxisScaleHeight = 10f

    /**
     * x坐标轴刻度的颜色
     */
    private var mXAxisScaleColor: Int = Color.BLACK

    /**
     * x坐标轴刻度文字的颜色
     */
    private var mXAxisScaleTextColor: Int = Color.BLACK

    /**
     * x坐标轴刻度文字的大小
     */
    private var mXAxisScaleTextSize = 12f

    /**
     * x坐标轴刻度文字的内边距
     */
    private var mXAxisScaleTextPadding = 10f

    /**
     * x坐标轴刻度文字的旋转角度
     */
    private var mXAxisScaleTextAngle = 0f

    /**
     * y坐标轴刻度文字的颜色
     */
    private var mYAxisScaleTextColor: Int = Color.BLACK

    /**
     * y坐标轴刻度文字的大小
     */
    private var mYAxisScaleTextSize = 12f

    /**
     * y坐标轴刻度文字的内边距
     */
    private var mYAxisScaleTextPadding = 10f

    /**
     * y坐标轴刻度的高度
     */
    private var mYAxisScaleHeight = 60f

    /**
     * y坐标轴虚线的宽度
     */
    private var mYDashLineWidth = 10f

    /**
     * y坐标轴虚线间隔距离
     */
    private var mYDashLineSpace = 5f

    /**
     * y坐标轴虚线的高度
     */
    private var mYDashLineHeight = 3f

    /**
     * y坐标轴虚线的颜色
     */
    private var mYDashLineColor: Int = Color.BLACK

    /**
     * 线点半径
     */
    private var mPointRadius = 5f

    /**
     * 线点颜色
     */
    private var mPointColor: Int = Color.BLACK

    /**
     * 线点描边宽度
     */
    private var mPointStrokeSize = 5f

    /**
     * 线点描边颜色
     */
    private var mPointStrokeColor: Int = Color.WHITE

    /**
     * 线的粗细
     */
    private var mLineSize = 5f

    /**
     * 线的颜色
     */
    private var mLineColor: Int = Color.BLACK

    /**
     * 线点值文字大小
     */
    private var mValueTextSize = 12f

    /**
     * 线点值文字颜色
     */
    private var mValueTextColor: Int = Color.BLACK

    /**
     * 线点值文字与线点之间的间距
     */
    private var mValueTextPadding = 5f

    /**
     * 线点值文字是否加粗
     */
    private var mValueTextBold = false

    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mXAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mYAxisScaleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mXAxisScalePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mXAxisScaleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mYDashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mValueTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stays null until setData is called; layout then places only the axes, and onDraw draws
     * nothing.
     */
    private var mData: ChartBrokenLineData? = null

    private val mPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mPointStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Value difference between two neighbouring gridlines. It is recomputed by receiveDataInfo and
     * scales every point's height in receiveLocationInfo.
     */
    private var mYAxisScaleUnit = Y_UNIT_DEFAULT

    /**
     * Pixel width of the widest Y label, which sets the width of the label column left of the X
     * axis.
     */
    private var mYAxisScaleTextMaxLength = 0f

    /**
     * Widest X label in pixels. It is the text box width for rotated labels and drives the label
     * height term in onMeasure.
     */
    private var mXAxisScaleTextMaxLength = 0f

    /**
     * Set in receiveLocationInfo; the start's y is the baseline for gridlines, Y labels and point
     * heights, and the end's x may be pulled left to fit the last label.
     */
    private val mXAxisStartPointF = PointF()
    private val mXAxisEndPointF = PointF()
    private val mYAxisStartPointF = PointF()
    private val mYAxisEndPointF = PointF()

    /**
     * Only left and right are set; they bound the column in which Y labels are right-aligned.
     */
    private var mYAxisScaleTextRect = RectF()

    private val mYAxisScaleRectF = RectF()

    private val mXAxisScaleRectF = RectF()

    /**
     * Every constructor ends in initView, so XML attributes and paints are ready before any
     * measure or draw.
     */
    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * 绘制虚线
     */
    private fun drawDashLine(canvas: Canvas, yAxisCount: Int) {

        // Each pass of the outer loop draws one dash at every gridline height, then steps right by
        // dash plus gap. With an axis from 100 to 140, width 10 and gap 5, dashes start at 100 and
        // 115; at 130 the test 140 < 140 fails, so a dash never crosses the axis end.
        var startX = mXAxisStartPointF.x
        val startY = mXAxisStartPointF.y
        val endX = mXAxisEndPointF.x
        while ((startX + mYDashLineWidth) < endX) {
            // Index starts at 1 because index 0 would lie on the X axis, which drawXAxis draws as
            // a solid line.
            for (index in 1..yAxisCount) {
                canvas.drawLine(
                    startX,
                    startY - index * mYAxisScaleHeight,
                    startX + mYDashLineWidth,
                    startY - index * mYAxisScaleHeight,
                    mYDashLinePaint
                )
            }
            startX += mYDashLineWidth + mYDashLineSpace
        }

    }

    /**
     * 绘制数据展示折线图
     *
     */
    private fun drawData(canvas: Canvas, list: ArrayList<ChartBrokenLinePoint>) {
        if (list.size == 0) {
            return
        }
        // Segments join neighbours in list order, so a single point gives no segment, only its
        // circle and label.
        for (index in 0 until (list.size - 1)) {
            canvas.drawLine(
                list[index].position.x,
                list[index].position.y,
                list[index + 1].position.x,
                list[index + 1].position.y,
                mLinePaint
            )
        }
        // A stroke is centred on its radius, so radius + stroke/2 puts the ring's inner edge on
        // the filled disc. Radius 5 and stroke 5 give a circle at 7.5 covering 5 to 10.
        val pointStrokeSize = mPointRadius + mPointStrokeSize / 2
        for (calPoint in list) {
            canvas.drawCircle(
                calPoint.position.x,
                calPoint.position.y,
                mPointRadius,
                mPointPaint
            )
            canvas.drawCircle(
                calPoint.position.x,
                calPoint.position.y,
                pointStrokeSize,
                mPointStrokePaint
            )
            val valueStr = calPoint.value.toString()
            val textWidth = mValueTextPaint.measureText(valueStr)
            val leftX = calPoint.position.x - textWidth / 2
            // Puts the label box bottom mValueTextPadding above the ring's outer edge. With y 200,
            // text 12, padding 5, radius 5 and stroke 5, the box spans 173 to 185 and the ring top
            // is at 190.
            val topY =
                calPoint.position.y - mValueTextSize - mValueTextPadding - mPointRadius - mPointStrokeSize
            val rightX = leftX + textWidth
            val bottomY = topY + mValueTextSize
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mValueTextPaint,
                valueStr,
                leftX,
                topY,
                rightX,
                bottomY
            )
        }
    }

    /**
     * 绘制X轴
     */
    private fun drawXAxis(canvas: Canvas, list: ArrayList<ChartBrokenLinePoint>) {

        canvas.drawLine(
            mXAxisStartPointF.x,
            mXAxisStartPointF.y,
            mXAxisEndPointF.x,
            mXAxisEndPointF.y,
            mXAxisPaint
        )

        // Splits the axis into one slot per point and ticks the centre of each slot, the same
        // formula receiveLocationInfo uses, so ticks line up with points. Axis 100 to 500 with 4
        // points gives ticks at 150, 250, 350 and 450.
        val unit = (mXAxisEndPointF.x - mXAxisStartPointF.x) / list.size
        var startXAxisScaleX = mXAxisStartPointF.x + unit / 2
        var startXAxisScaleY = mXAxisStartPointF.y

        // Labels hang below the tick by the label padding; the half-text-size shift to the right
        // matches the extra text size that receiveLocationInfo adds when it checks the last label.
        val endXAxisScaleTextY =
            startXAxisScaleY + mXAxisScaleHeight + mXAxisScaleTextPadding
        val adjustTextX = mXAxisScaleTextSize / 2
        //绘制X轴坐标值
        for (section in list) {
            startXAxisScaleY = mXAxisStartPointF.y
            canvas.drawLine(
                startXAxisScaleX,
                startXAxisScaleY,
                startXAxisScaleX,
                startXAxisScaleY + mXAxisScaleHeight,
                mXAxisScalePaint
            )
            // Each label turns about its own top-left anchor; restore undoes the turn so the angle
            // does not pile up on later labels.
            canvas.save()
            canvas.rotate(mXAxisScaleTextAngle, startXAxisScaleX + adjustTextX, endXAxisScaleTextY)
            DrawTextUtils.drawTextOnRectCenterLeft(
                canvas,
                mXAxisScaleTextPaint,
                section.name,
                startXAxisScaleX + adjustTextX,
                endXAxisScaleTextY,
                startXAxisScaleX + adjustTextX + mXAxisScaleTextMaxLength,
                endXAxisScaleTextY + mXAxisScaleTextSize
            )
            canvas.restore()
            startXAxisScaleX += unit
        }
    }

    /**
     * 绘制y轴刻度文字
     */
    private fun drawYAxis(canvas: Canvas, yAxisCount: Int, list: ArrayList<ChartBrokenLinePoint>) {
        //y轴刻度文字的左右边界
        val textMaxLeft = mYAxisScaleTextRect.left
        val textMaxRight = mYAxisScaleTextRect.right
        //从X轴位置开始向上逐个绘制刻度文字
        var textTop = mXAxisStartPointF.y - mYAxisScaleTextSize / 2
        var textBottom = textTop + mYAxisScaleTextSize
        // Inclusive range: count + 1 labels from 0 on the axis up to the top line. Step 20 with
        // count 5 gives 0, 20, 40, 60, 80, 100.
        for (index in 0..yAxisCount) {
            val yScale = (index * mYAxisScaleUnit).toString()
            DrawTextUtils.drawTextOnRectCenterRight(
                canvas,
                mYAxisScaleTextPaint,
                yScale,
                textMaxLeft,
                textTop,
                textMaxRight,
                textBottom
            )
            textTop -= mYAxisScaleHeight
            textBottom = textTop + mYAxisScaleTextSize
        }
    }

    /**
     * 获取最大上下偏移量
     */
    private fun getMaxDeltaY(): Float {
        // Room above the top grid line is the larger of a value label (padding + text size +
        // point radius + half the stroke) and half a Y label, which is centred on the line, plus
        // half the point stroke. For example, max(5 + 12 + 5 + 2.5, 6) + 2.5 = 27.
        val yAxisScaleTextDeltaY = mYAxisScaleTextSize / 2
        //必须为文字大小与内容的高度和与Y轴顶点刻度线与显示文字的较大值
        val deltaY =
            max(mValueTextPadding + mValueTextSize + mPointRadius + mPointStrokeSize / 2, yAxisScaleTextDeltaY) + mPointStrokeSize / 2
        // onMeasure and receiveLocationInfo both add this same headroom, so the measured height
        // and the axis position agree.
        return deltaY
    }

    /**
     * 初始化线的Paint
     *
     * @param paint 要应用至哪个paint
     * @param size  线宽
     * @param color 线的颜色
     */
    private fun initLinePaint(paint: Paint, size: Float, @ColorInt color: Int) {
        // STROKE makes drawLine use the stroke width as line thickness.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size
        paint.color = color
    }

    /**
     * 初始化文字的Paint
     *
     * @param paint    要应用至哪个paint
     * @param textSize 文字大小
     * @param color    文字的颜色
     */
    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt color: Int) {
        paint.textSize = textSize
        paint.color = color
    }

    /**
     * 初始化view
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        //获取xml配置
        if (null != context) {
            // Each read falls back to the field's current value, so a missing attribute keeps the
            // default set on the field.
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ChartBrokenLineView)
            //x轴相关
            mXAxisSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_size, mXAxisSize)
            mXAxisColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_color, mXAxisColor)
            mXAxisScaleWidth =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_width, mXAxisScaleWidth)
            mXAxisScaleHeight =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_height, mXAxisScaleHeight)
            mXAxisScaleColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_color, mXAxisScaleColor)
            mXAxisScaleTextColor = typedArray.getColor(
                R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_text_color,
                mXAxisScaleTextColor
            )
            mXAxisScaleTextSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_text_size, mXAxisScaleTextSize)
            mXAxisScaleTextPadding =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_text_padding, mXAxisScaleTextPadding)

            //y轴相关
            mYAxisScaleTextColor = typedArray.getColor(
                R.styleable.ChartBrokenLineView_b_line_chart_y_axis_scale_text_color,
                mYAxisScaleTextColor
            )
            mYAxisScaleTextSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_axis_scale_text_size, mYAxisScaleTextSize)
            mYAxisScaleTextPadding =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_axis_scale_text_padding, mYAxisScaleTextPadding)
            mYAxisScaleHeight =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_axis_scale_height, mYAxisScaleHeight)
            //y轴虚线相关
            mYDashLineWidth =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_dash_line_width, mYDashLineWidth)
            mYDashLineSpace =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_dash_line_space, mYDashLineSpace)
            mYDashLineHeight =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_y_dash_line_height, mYDashLineHeight)
            mYDashLineColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_y_dash_line_color, mYDashLineColor)

            //点线相关
            mPointRadius =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_point_radius, mPointRadius)
            mPointColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_point_color, mPointColor)
            mPointStrokeSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_point_stroke_size, mPointStrokeSize)
            mPointStrokeColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_point_stroke_color, mPointStrokeColor)
            mLineSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_line_size, mLineSize)
            mLineColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_line_color, mLineColor)

            //点值相关
            mValueTextSize =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_value_text_size, mValueTextSize)
            mValueTextColor =
                typedArray.getColor(R.styleable.ChartBrokenLineView_b_line_chart_value_text_color, mValueTextColor)
            mValueTextPadding =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_value_text_padding, mValueTextPadding)
            mValueTextBold =
                typedArray.getBoolean(R.styleable.ChartBrokenLineView_b_line_chart_value_text_bold, mValueTextBold)

            //图相关
            mChartToLeft =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_to_left, mChartToLeft)
            mChartToRight =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_to_right, mChartToRight)
            mChartToTop =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_to_top, mChartToTop)
            mChartToBottom =
                typedArray.getDimension(R.styleable.ChartBrokenLineView_b_line_chart_to_bottom, mChartToBottom)

            mXAxisScaleTextAngle = typedArray.getFloat(R.styleable.ChartBrokenLineView_b_line_chart_x_axis_scale_text_angle, mXAxisScaleTextAngle)

            // Recycled only after every attribute has been read, since the array cannot be used
            // afterwards.
            typedArray.recycle()
        }

        //初始化Paint
        initLinePaint(mLinePaint, mLineSize, mLineColor)
        initLinePaint(mXAxisPaint, mXAxisSize, mXAxisColor)
        initLinePaint(mXAxisScalePaint, mXAxisScaleWidth, mXAxisScaleColor)
        initLinePaint(mYDashLinePaint, mYDashLineHeight, mYDashLineColor)

        initTextPaint(mXAxisScaleTextPaint, mXAxisScaleTextSize, mXAxisScaleTextColor)
        initTextPaint(mYAxisScaleTextPaint, mYAxisScaleTextSize, mYAxisScaleTextColor)

        initTextPaint(mValueTextPaint, mValueTextSize, mValueTextColor)

        mValueTextPaint.isFakeBoldText = mValueTextBold

        mPointPaint.style = Paint.Style.FILL
        mPointPaint.color = mPointColor

        mPointStrokePaint.style = Paint.Style.STROKE
        mPointStrokePaint.color = mPointStrokeColor
        mPointStrokePaint.strokeWidth = mPointStrokeSize
    }

    /**
     * 接收数据信息信息
     *
     * @param dataBean 传递过来的图形数据信息
     */
    private fun receiveDataInfo(dataBean: ChartBrokenLineData?) {
        if (null == dataBean) {
            return
        }
        //y轴显示数量
        val yAxisCount = dataBean.countOfYAxis
        // A count of zero or less returns early and leaves the earlier step and label widths as
        // they were.
        if (yAxisCount <= 0) {
            return
        }
        //计算Y轴顶值大小与单位
        val yMaxSize = if (dataBean.getMaxValue() % yAxisCount == 0) {
            mYMaxValueSameScale = true
            dataBean.getMaxValue()
        } else {
            mYMaxValueSameScale = false
            dataBean.getMaxValue() + yAxisCount - dataBean.getMaxValue() % yAxisCount
        }

        mYAxisScaleUnit = yMaxSize / yAxisCount
        if (mYAxisScaleUnit == 0) {//刚好这个值是零
            mYAxisScaleUnit = Y_UNIT_DEFAULT
        }
        //Y轴刻度文字最大宽度
        mYAxisScaleTextMaxLength = if (yMaxSize <= 0) {
            mYAxisScaleTextPaint.measureText((mYAxisScaleUnit * yAxisCount).toString())
        } else {
            mYAxisScaleTextPaint.measureText(yMaxSize.toString())
        }
        val list = dataBean.list
        //X轴刻度文字最大宽度
        mXAxisScaleTextMaxLength = 0f
        if (list.isNotEmpty()) {
            list.forEach {
                val textLength = mXAxisScaleTextPaint.measureText(it.name)
                if (mXAxisScaleTextMaxLength < textLength) {
                    mXAxisScaleTextMaxLength = textLength
                }
            }

        }
    }

    /**
     * 接收定位信息
     */
    private fun receiveLocationInfo() {
        //水平偏移后Y轴刻度文字上下左右四个点
        mYAxisScaleTextRect.left = mChartToLeft + paddingLeft
        mYAxisScaleTextRect.right = mYAxisScaleTextRect.left + mYAxisScaleTextMaxLength

        //水平偏移的Y轴刻度文字右侧至X轴开始点间距
        mXAxisStartPointF.x = mYAxisScaleTextRect.right + mYAxisScaleTextPadding

        //垂直偏移后X轴的开始位置
        mXAxisStartPointF.y =
            mChartToTop + paddingTop + mYAxisScaleHeight * (mData?.countOfYAxis ?: 0) + getMaxDeltaY()
        // Reads measuredWidth, so this must run after super.onMeasure has set it.
        mXAxisEndPointF.x = measuredWidth - paddingRight - mChartToRight
        mXAxisEndPointF.y = mXAxisStartPointF.y

        // Without data only the axis positions are set and no points are placed.
        val chartDataBean: ChartBrokenLineData? = mData ?: return
        val list = chartDataBean!!.list
        val yAxisValueUnit = mYAxisScaleUnit

        //最后一个X轴刻度文字超出时收缩X轴
        if (chartDataBean!!.countOfYAxis > 0 && list != null && list!!.size > 0) {
            //x轴上最后一个端点标识文字折断的宽度
            val lastPointLength =
                mXAxisScaleTextPaint.measureText(list!!.last().name) * cos(Math.toRadians(mXAxisScaleTextAngle.toDouble())) + mXAxisScaleTextSize
            //X轴相邻端点间距的一半
            val unitDistance = (mXAxisEndPointF.x - mXAxisStartPointF.x) / list.size / 2

            if (lastPointLength > unitDistance) {
                //宽度超出折断宽度，调整X轴的结束位置
                mXAxisEndPointF.x = mXAxisEndPointF.x - (lastPointLength - unitDistance).toFloat()
            }
        }

        //图表点线、标识的坐标
        if (chartDataBean.countOfYAxis > 0 && yAxisValueUnit >= 0 && null != list) {
            //X轴上两点间距
            val unitXDistance = (mXAxisEndPointF.x - mXAxisStartPointF.x) / list!!.size
            //X轴的起始点X坐标
            val startXAxisScaleX = mXAxisStartPointF.x + unitXDistance / 2
            //X轴的起始点Y坐标
            val startXAxisScaleY = mXAxisStartPointF.y
            //Y轴刻度总高度
            val chartHeight = chartDataBean.countOfYAxis * mYAxisScaleHeight

            //Y轴顶值
            val originValue = yAxisValueUnit * chartDataBean.countOfYAxis

            list.forEachIndexed { index, calPoint ->
                calPoint.position.x = startXAxisScaleX + index * unitXDistance
                // Height is the value's share of the top value times the total grid height. Top
                // 25, grid 300 and value 10 give 120 pixels above the axis. The result is stored
                // in the caller's point objects.
                calPoint.position.y =
                    startXAxisScaleY - calPoint.value.toFloat() / originValue * chartHeight
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val dataBean = mData
        if (null == canvas || null == dataBean) {
            return
        }
        val list = dataBean.list
        // Drawing relies on the positions that the last measure pass wrote.
        val yAxisCount = dataBean.countOfYAxis

        if (list.isEmpty()) {
            //数据为空时不绘制
            return
        }

        if (yAxisCount <= 0) {
            //Y轴显示数量小于1
            return
        }

        //绘制虚线
        drawDashLine(canvas, yAxisCount)

        //绘制Y轴刻度文字
        drawYAxis(canvas, yAxisCount, list)

        //绘制X轴及X轴刻度文字
        drawXAxis(canvas, list)

        //绘制折线、点、点值
        drawData(canvas, list)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var mHeight = heightMeasureSpec

        // The height is forced only when the width is exact; otherwise the parent's height spec is
        // passed through unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            val contentHeight =
                paddingTop + paddingBottom + (mData?.countOfYAxis ?: 0) * mYAxisScaleHeight + mChartToTop + mChartToBottom

            // Vertical reach of a rotated X label: maxLength·sin(angle) plus size·cos(angle). At
            // 0° the sine is 0, so the text size stands in, giving twice the size; at 30° with
            // width 80 and size 12 it is 40 + 10.39 = 50.39.
            val adjustXWidth: Double = Math.toRadians(mXAxisScaleTextAngle.toDouble()).run {
                if (sin(this) == 0.0) {
                    mXAxisScaleTextSize.toDouble()
                } else {
                    sin(this) * mXAxisScaleTextMaxLength
                }
            }.let { it + mXAxisScaleTextSize * cos(Math.toRadians(mXAxisScaleTextAngle.toDouble())) }

            // The sum of grid rows, margins, tick, label padding, rotated label reach and headroom
            // is rounded up and fixed as an exact height.
            mHeight = MeasureSpec.makeMeasureSpec(
                (ceil(
                    (contentHeight + mXAxisScaleHeight + mXAxisScaleTextPadding + adjustXWidth + getMaxDeltaY()).toDouble()
                )).roundToInt(),
                MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpec, mHeight)
        // Runs on every measure pass, so positions follow size changes and new data.
        receiveLocationInfo()
    }

    /**
     * 设置图形数据
     */
    fun setData(dataBean: ChartBrokenLineData?) {
        // A null argument clears the data, so onDraw draws nothing, but the earlier step and label
        // widths stay.
        mData = dataBean
        //计算Y轴刻度单位及刻度文字宽度
        receiveDataInfo(dataBean)

        // Step and label widths must be ready first, since measuring reads them; the layout pass
        // then places the points before the redraw.
        requestLayout()

        postInvalidate()
    }

}

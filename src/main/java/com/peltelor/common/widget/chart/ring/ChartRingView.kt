/*
 * Draws a ring chart in which each data item is a coloured wedge, optional gap lines separate
 * wedges, and a filled centre circle turns the pie into a ring. Each item also gets a "title
 * value" label joined to the ring by two dashed segments, and a tips line and a total line sit in
 * the centre. setData stores the data and requests layout. onMeasure, only for an EXACTLY width,
 * sets the radius, item angles, label points via ChartRingHelper, centre and height. onDraw then
 * paints from that state, so drawing relies on a measure pass having run after the data was set.
 */
package com.peltelor.common.widget.chart.ring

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
import com.peltelor.common.widget.chart.utils.MathUtils
import com.peltelor.core.log.Logger
import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ChartRingView : View {
    private var mCenterTipsTextBold = false
    private var mCenterTextPadding = 0F

    //提示语
    private var mCenterTipsTextSize = 20F

    private var mCenterNumTextBold = false

    private var mCenterX = 0F

    private var mCenterY = 0F

    private var mData: ChartRingData? = null

    private var mCommentTextBold = false

    /**
     * Angle in degrees that a gap of mChartPaddingSize pixels spans on the outer circle,
     * recomputed in receiveItemAngleInfo.
     */
    private var mDividerAngle = 0F

    private var mItemPadding = 0F

    private var mRadius = 0F
    private var mChartRectF = RectF()
    /**
     * Ring thickness in pixels: the centre circle drawn over the wedges has radius mRadius -
     * mChartSize.
     */
    private var mChartSize = 56F

    private var mChartPaddingSize = 1F

    //饼图的空隙颜色
    private var mChartPaddingColor = Color.WHITE

    //评语文本信息
    private var mCommentTextPadding = 5F

    private var mCommentTextSize = 20F
    private var mCommentTextColor = Color.BLACK
    private var mDashLineLength = 9F
    private var mDashLineSize = 3F
    private var mDashLineSpace = 9F
    private var mDashLineColor = Color.BLACK

    //圆的宽度占比
    private var mChartWidthRatio = 0.37F
    private var mCenterTipsTextColor = Color.BLACK
    private var mCenterTipsText = ""
    private var mCenterNumTextColor = Color.BLACK
    private var mCenterNumTextSize = 20F

    //画饼图
    private var mChartPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //画饼图空隙
    private var mChartPaddingPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mDashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCommentTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mChartCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCenterTipsTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCenterNumTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mChartCommentHelper = ChartRingHelper()
    private var mDrawRect = RectF()
    private var mCenterTipsTextRect = RectF()
    private var mCenterNumTextRect = RectF()
    /**
     * Reused on each draw to collect the end points of wedges that have a divider; cleared before
     * it is filled.
     */
    private val mPaddingPointList = ArrayList<PointF>()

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
     * Stacks the tips line above the total line as one block centred on mCenterY, or centres
     * whichever line is non-empty on its own. Example: tips size 20, number size 30, padding 10,
     * centre y 100 gives a block of 60, so tips spans 70 to 90 and the number spans 100 to 130. A
     * rect is only updated when its text is non-empty, so an empty text keeps its earlier rect.
     */
    private fun calculateCenterTextLocation() {
        val centerTipsText = mCenterTipsText
        val totalValue = mData?.totalValue ?: ""
        val centerTextPadding = mCenterTextPadding
        if (centerTipsText.isNotEmpty() && totalValue.isNotEmpty()) {

        }
        var centerNumTextTop = 0F
        if (centerTipsText.isNotEmpty()) { //提示语
            val centerTipsTextTop =
                if (totalValue.isNotEmpty()) {
                    this.mCenterY - (mCenterTipsTextSize + mCenterNumTextSize + centerTextPadding) / 2
                } else {
                    this.mCenterY - mCenterTipsTextSize / 2
                }
            val centerTipsTextWidth = mCenterTipsTextPaint.measureText(centerTipsText)
            mCenterTipsTextRect.left = mCenterX - (centerTipsTextWidth) / 2
            mCenterTipsTextRect.right = mCenterTipsTextRect.left + centerTipsTextWidth
            mCenterTipsTextRect.top = centerTipsTextTop
            centerNumTextTop = centerTipsTextTop + mCenterTipsTextSize
            mCenterTipsTextRect.bottom = centerNumTextTop
        }
        if (totalValue.isNotEmpty()) {
            if (centerTipsText.isNotEmpty()) {
                centerNumTextTop += centerTextPadding
            } else {
                centerNumTextTop = this.mCenterY - mCenterNumTextSize / 2
            }
            val centerNumTextWidth = mCenterNumTextPaint.measureText(totalValue)
            mCenterNumTextRect.left = mCenterX - (centerNumTextWidth) / 2
            mCenterNumTextRect.right = mCenterNumTextRect.left + centerNumTextWidth
            mCenterNumTextRect.top = centerNumTextTop
            mCenterNumTextRect.bottom = centerNumTextTop + mCenterNumTextSize
        }
    }

    /**
     * Both rects come from calculateCenterTextLocation during measure, so the centre text sits
     * where it was laid out at the last measure.
     */
    private fun drawCenterText(canvas: Canvas) {
        val centerTipsText = mCenterTipsText
        DrawTextUtils.drawTextOnRectCenter(
            canvas, mCenterTipsTextPaint,
            centerTipsText, mCenterTipsTextRect
        )
        val totalValue = mData?.totalValue ?: ""
        DrawTextUtils.drawTextOnRectCenter(
            canvas, mCenterNumTextPaint,
            totalValue, mCenterNumTextRect
        )
    }

    // 在两点之间画虚线
    private fun drawDashWidthPoint(canvas: Canvas, pointA: PointF, pointB: PointF) {
        // 先进行判断，是否需要画连接线
        if (pointA.x == pointB.x && pointA.y == pointB.y) {
            return
        }

        //每次都是画实线+空格
        //两点X相等，画垂直线
        if (pointA.x == pointB.x) {
            // Vertical case: alternates dashes of mDashLineLength with gaps of mDashLineSpace from
            // the smaller y upward, clipping the last dash at the end. Example: length 9, space 9,
            // from 0 to 30 gives dashes 0 to 9 and 18 to 27, then 36 ends the loop.
            var maxX = pointA.x //中轴线

            //起始值，确定Y轴
            var minY = pointA.y.coerceAtMost(pointB.y)
            var maxY = pointA.y.coerceAtLeast(pointB.y)
            while (minY < maxY) {
                var nextMaxY = minY + mDashLineLength
                if (nextMaxY > maxY) {
                    nextMaxY = maxY
                }
                canvas.drawLine(maxX, minY, maxX, nextMaxY, mDashLinePaint)

                //Y的下一个数值，划实线+下一个空格
                minY = nextMaxY + mDashLineSpace
            }
            return //两数值不想等，不是竖线，就有可能是横线
        }

        if (pointA.y == pointB.y) {
            //横向线，X轴是变化的
            val maxY = pointA.y

            //起始值，确定X轴
            var minX = pointA.x.coerceAtMost(pointB.x)
            var maxX = pointA.x.coerceAtLeast(pointB.x)
            while (minX < maxX) {
                var nextMaxX = minX + mDashLineLength
                if (nextMaxX > maxX) {
                    nextMaxX = maxX
                }
                canvas.drawLine(minX, maxY, nextMaxX, maxY, mDashLinePaint)

                //X的下一个数值，划实线+下一个空格
                minX = nextMaxX + mDashLineSpace
            }
            return
        }
        //Tan值判断角度,定义A为最小点
        val minPointF: PointF
        val maxPointF: PointF
        if (pointA.x < pointB.x) {
            minPointF = pointA
            maxPointF = pointB
        } else {
            minPointF = pointB
            maxPointF = pointA
        }
        val y = maxPointF.y - minPointF.y
        val x = maxPointF.x - minPointF.x
        val lineHeight = sqrt((x * x + y * y).toDouble()).toFloat()
        // save and restore keep the translate and rotate from reaching later drawing on the shared
        // canvas.
        canvas.save()
        //移动画板
        canvas.translate(minPointF.x, minPointF.y)
        val angle =
            (atan((y.div(x)).toDouble()).toFloat() * 180 / Math.PI).toFloat()

        //画板旋转
        canvas.rotate(angle, 0F, 0F)
        var size = 0F
        var nextSize: Float
        while (size < lineHeight) {
            nextSize = size + mDashLineLength
            if (nextSize > lineHeight) {
                nextSize = lineHeight
            }
            canvas.drawLine(
                size, 0f, nextSize, 0f, mDashLinePaint
            )
            //下一个格子空起来
            size = nextSize + mDashLineSpace
        }
        canvas.restore()
    }

    /**
     * Returns early without data or with a non-positive total, since the angles were never set for
     * such data.
     */
    private fun drawItemList(canvas: Canvas) {
        val dataList = mData?.itemList
        val dataTotal = mData?.getItemValueTotal() ?: return
        if (dataList == null || dataList.size == 0 || dataTotal <= 0) {
            return
        }
        val size = dataList.size
        mPaddingPointList.clear()
        for (index in 0 until size) {
            val item: ChartRingItem = dataList[index]
            mChartPaint.color = item.color
            // With useCenter true each arc is a filled wedge through the centre; the ring shape
            // comes from the centre circle drawn last.
            canvas.drawArc(
                mChartRectF, item.startAngle, item.swipeAngle, true,
                mChartPaint
            )
            if (item.hasDivider) {
                val angle = item.startAngle + item.swipeAngle
                // Records the point given by MathUtils for the centre, radius and the wedge's end
                // angle, which is the outer end of that item's divider line.
                val pointF = MathUtils.getPointF(
                    mCenterX,
                    mCenterY,
                    mRadius,
                    angle
                )
                mPaddingPointList.add(pointF)
            }
        }
        //内部间隔点，画白色间隔
        if (mPaddingPointList.size > 0) {
            for (pointF in mPaddingPointList) {
                canvas.drawLine(mCenterX, mCenterY, pointF.x, pointF.y, mChartPaddingPaint)
            }
        }
        //之后用所有的圆，进行圆心的填充
        val centerRadius = mRadius - mChartSize
        if (centerRadius > 0) {
            canvas.drawCircle(mCenterX, mCenterY, centerRadius, mChartCenterPaint)
        }
    }

    /**
     * Uses textRect and the three points that ChartRingHelper stored on each item during
     * onMeasure.
     */
    private fun drawTextInfo(canvas: Canvas) {
        val dataList = mData?.itemList
        if (dataList == null || dataList.size == 0) {
            return
        }
        for (item in dataList) {
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mCommentTextPaint,
                item.title + " " + item.value,
                item.textRect
            )
            val firstPointF = item.firstPoint
            val secondPointF = item.secondPoint
            val thirdPointF = item.thirdPoint
            //画虚线
            drawDashWidthPoint(canvas, firstPointF, secondPointF)
            drawDashWidthPoint(canvas, secondPointF, thirdPointF)
        }
    }

    private fun initLinePaint(paint: Paint, strokeWidth: Float, @ColorInt color: Int) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color
    }

    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt color: Int) {
        paint.textSize = textSize
        paint.color = color
    }

    /**
     * The field initialisers act as defaults for attributes that are absent. Paints are set up
     * only after all attributes are read, so the styled values apply; with a null context the
     * defaults are used.
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        if (context != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ChartRingView)
            mChartPaddingSize =
                array.getDimension(R.styleable.ChartRingView_ring_chart_padding_size, mChartPaddingSize)
            mChartPaddingColor = array.getColor(
                R.styleable.ChartRingView_ring_chart_padding_color,
                mChartPaddingColor
            )
            mChartSize =
                array.getDimension(R.styleable.ChartRingView_ring_chart_size, mChartSize)
            mCommentTextBold =
                array.getBoolean(R.styleable.ChartRingView_ring_comment_text_bold, mCommentTextBold)
            mCommentTextSize = array.getDimension(
                R.styleable.ChartRingView_ring_comment_text_size,
                mCommentTextSize
            )
            mCommentTextColor = array.getColor(
                R.styleable.ChartRingView_ring_comment_text_color,
                mCommentTextColor
            )
            mCommentTextPadding = array.getDimension(
                R.styleable.ChartRingView_ring_comment_text_padding,
                mCommentTextPadding
            )
            mDashLineSpace =
                array.getDimension(R.styleable.ChartRingView_ring_dash_line_space, mDashLineSpace)
            mDashLineLength =
                array.getDimension(R.styleable.ChartRingView_ring_dash_line_length, mDashLineLength)
            mDashLineSize =
                array.getDimension(R.styleable.ChartRingView_ring_dash_line_size, mDashLineSize)
            mDashLineColor =
                array.getColor(R.styleable.ChartRingView_ring_dash_line_color, mDashLineColor)
            mChartWidthRatio = array.getFloat(
                R.styleable.ChartRingView_ring_chart_width_ratio,
                mChartWidthRatio
            )
            mItemPadding =
                array.getDimension(R.styleable.ChartRingView_ring_item_padding, mItemPadding)
            mCenterTipsTextBold = array.getBoolean(
                R.styleable.ChartRingView_ring_center_tips_text_bold,
                mCenterTipsTextBold
            )
            mCenterTipsTextSize = array.getDimension(
                R.styleable.ChartRingView_ring_center_tips_text_size,
                mCenterTipsTextSize
            )
            mCenterTipsTextColor = array.getColor(
                R.styleable.ChartRingView_ring_center_tips_text_color,
                mCenterTipsTextColor
            )
            mCenterTipsText =
                array.getString(R.styleable.ChartRingView_ring_center_tips_text) ?: ""
            mCenterTextPadding = array.getDimension(
                R.styleable.ChartRingView_ring_center_text_padding,
                mCenterTextPadding
            )
            mCenterNumTextBold = array.getBoolean(
                R.styleable.ChartRingView_ring_center_num_text_bold,
                mCenterNumTextBold
            )
            mCenterNumTextSize = array.getDimension(
                R.styleable.ChartRingView_ring_center_num_text_size,
                mCenterNumTextSize
            )
            mCenterNumTextColor = array.getColor(
                R.styleable.ChartRingView_ring_center_num_text_color,
                mCenterNumTextColor
            )
            array.recycle()
        }
        // Wedge paint colour is not fixed here; drawItemList sets it per item.
        mChartPaint.style = Paint.Style.FILL
        initLinePaint(mChartPaddingPaint, mChartPaddingSize, mChartPaddingColor)
        initLinePaint(mDashLinePaint, mDashLineSize, mDashLineColor)
        initTextPaint(mCommentTextPaint, mCommentTextSize, mCommentTextColor)
        mCommentTextPaint.isFakeBoldText = mCommentTextBold
        initTextPaint(mCenterTipsTextPaint, mCenterTipsTextSize, mCenterTipsTextColor)
        mCenterTipsTextPaint.isFakeBoldText = mCenterTipsTextBold
        initTextPaint(mCenterNumTextPaint, mCenterNumTextSize, mCenterNumTextColor)
        mCenterNumTextPaint.isFakeBoldText = mCenterNumTextBold
        //之后用所有的圆，进行圆心的填充
        mChartCenterPaint.color = mChartPaddingColor
        mChartCenterPaint.style = Paint.Style.FILL
    }

    /**
     * mChartRectF is the square around the circle that drawArc needs; mDrawRect is the view's
     * padded content area for the final measured size.
     */
    private fun receiveDrawInfo(measuredWidth: Int, measuredHeight: Int) {
        mChartRectF.set(
            mCenterX - mRadius,
            mCenterY - mRadius,
            mCenterX + mRadius,
            mCenterY + mRadius
        )
        mDrawRect.left = paddingLeft.toFloat()
        mDrawRect.right = (measuredWidth - paddingRight).toFloat()
        mDrawRect.top = paddingTop.toFloat()
        mDrawRect.bottom = (measuredHeight - paddingBottom).toFloat()
    }

    /**
     * Angles start at 12 o'clock and run clockwise, as Canvas arcs do. Each wedge sweeps its share
     * of 360 plus half its own divider angle and half the previous item's, and the next start is
     * pulled back by half the current divider. Example: values 1 and 3, both with dividers, and a
     * divider angle of 0.573. Item 0 starts at -90 and sweeps 90.2865, so the next start is 0.
     * Item 1 starts at 0 and sweeps 270.573.
     */
    private fun receiveItemAngleInfo(baseData: ChartRingData?, radius: Float) {
        val dataList = baseData?.itemList
        val dataTotal = baseData?.getItemValueTotal() ?: 0F
        if (dataList == null || dataList.isEmpty() || dataTotal <= 0) {
            return
        }
        // This flag is computed but not read below.
        var hasDivider = false
        for (item in dataList) {
            if (item.hasDivider) {
                hasDivider = true
                break
            }
        }
        // Turns a gap width into degrees as arc length over circumference. Example: 1 px at radius
        // 100 gives 1 / (2π·100) · 360, about 0.573 degrees. A zero radius gives 0 and avoids
        // dividing by zero.
        mDividerAngle =
            if (radius > 0) mChartPaddingSize / (2 * Math.PI.toFloat() * radius) * TOTAL_ANGLE else 0F
        var startAngle = START_ANGLE
        var lastDividerAngle = 0F
        val dividerAngle = mDividerAngle
        for (item in dataList) {
            val swipeAngle = item.value / dataTotal * TOTAL_ANGLE
            val thisDividerAngle = if (item.hasDivider) dividerAngle else 0F
            item.startAngle = startAngle
            item.swipeAngle = swipeAngle + thisDividerAngle / 2 + lastDividerAngle / 2
            lastDividerAngle = thisDividerAngle
            //如果有首间隔角，优化过后+间隔1/2，否则是0
            startAngle =
                item.startAngle + item.swipeAngle - lastDividerAngle / 2 //之后叠加，下一组不到一半
        }
    }

    /**
     * Drawing order matters: wedges, dividers and the centre circle first, then labels and dashed
     * lines over the ring, then the centre text on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            drawItemList(canvas)
            drawTextInfo(canvas)
            drawCenterText(canvas) //画中间的文字
        }
    }

    /**
     * 宽度为 EXACTLY 时，根据宽度计算半径、评语位置和图表高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When the width is not EXACTLY, super measures the view and none of the radius, centre or
        // label positions are updated.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY && measuredWidth > 0) {
            // The ring's diameter takes mChartWidthRatio of the content width, and the rest is
            // split equally on the left and right for labels. Example: width 400, no padding,
            // ratio 0.37 gives radius 74, spaceWidth 252 and xTop 126, so mCenterX is 200.
            val contentWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
            //应该的横向空隙
            val spaceWidth = contentWidth * (1 - mChartWidthRatio)
            mRadius = contentWidth * mChartWidthRatio / 2
            //计算角度信息
            receiveItemAngleInfo(mData, mRadius)
            //得到一半空隙
            val xTop = spaceWidth / 2
            val itemArray = mData?.itemList
            //进行第一次点坐标修正
            mChartCommentHelper.firstCalculatePointLocation(
                itemArray,
                mRadius,
                mCommentTextPaint,
                mCommentTextPadding,
                mItemPadding,
                xTop
            )
            //获取底部和顶部到圆心的最大高度
            val tHeight = max(mChartCommentHelper.getBottomHeightToCenterY(), mRadius)
            val topHeight = max(mChartCommentHelper.getTopHeightToCenterY(), mRadius)
            mCenterX = paddingLeft + xTop + mRadius //圆心
            mCenterY = paddingTop + topHeight
            // The height is rounded up and forced with EXACTLY, so the view always takes the
            // height the content needs, whatever the parent offers.
            val scaleHeight = ceil(paddingTop + paddingBottom + topHeight + tHeight)
            val heightSize = scaleHeight.toFloat().roundToInt()
            //进行第二次点坐标修正，参考中心点
            mChartCommentHelper.secondCalculatePointLocation(itemArray, mCenterX, mCenterY)

            //计算当前文字信息
            calculateCenterTextLocation()
            Logger.i(
                TAG,
                "radius:$mRadius,heightSize:$heightSize spaceWidth:$spaceWidth,bottomHeight:$tHeight,topHeight:$topHeight"
            )
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
            //根据最终尺寸计算绘制区域
            receiveDrawInfo(measuredWidth, heightSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Angles and positions are computed only in onMeasure, so a layout pass is requested and not
     * just a redraw.
     */
    fun setData(data: ChartRingData?) {
        mData = data
        requestLayout()
    }

    companion object {
        private const val TAG = "ChartRingView"
        /**
         * -90 degrees is 12 o'clock on a Canvas, where 0 is 3 o'clock and angles grow clockwise.
         */
        private const val START_ANGLE = -90F
        private const val TOTAL_ANGLE = 360F
    }
}

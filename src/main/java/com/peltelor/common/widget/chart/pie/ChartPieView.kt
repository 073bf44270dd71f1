/*
 * Draws a pie or ring chart with a two-line label and a two-segment leader line for each item, all
 * styled from XML attributes. initView reads the attributes once, sets up the paints and hands
 * shared values and paints to a PieChartHelper. setData stores the items, passes the list to the
 * helper, fills in angle data and requests layout. onMeasure sizes the pie from the exact width,
 * asks the helper how much space the labels need above and below, fixes the view height, and then
 * receiveDrawInfo pushes geometry into the helper. onDraw paints wedges, divider lines, the centre
 * hole and then the labels from per-item fields.
 */
package com.peltelor.common.widget.chart.pie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.peltelor.common.R
import com.peltelor.common.widget.chart.ChartData
import com.peltelor.common.widget.chart.utils.ChartDataUtils
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import com.peltelor.common.widget.chart.utils.MathUtils
import com.peltelor.core.log.Logger
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 自定义 饼图
 */
class ChartPieView : View {

    /**
     * 数据
     */
    private var mData: ChartData? = null

    /**
     * 图表渲染区域
     */
    private var mChartRectF = RectF()

    /**
     * 饼图环形宽度
     */
    private var mChartSize = 56f

    /**
     * 图表分割间距
     */
    private var mChartPaddingSize = 1f

    /**
     * 图表分割间距颜色
     */
    private var mChartPaddingColor = Color.WHITE

    /**
     * 提示文本距离图表描述线的距离
     */
    private var mCommentTopTextPadding = 5f

    /**
     * 提示顶部文本字体大小
     */
    private var mCommentTopTextSize = 20f

    /**
     * 提示顶部文本颜色
     */
    private var mCommentTopTextColor = Color.BLACK

    /**
     * 提示顶部文本是否使用加粗字体
     */
    private var mCommentTopTextBold = false

    /**
     * 提示底部文本距离图表描述线的距离
     */
    private var mCommentBottomTextPadding = 5f

    /**
     * 提示底部文本字体大小
     */
    private var mCommentBottomTextSize = 20f

    /**
     * 提示底部文本是否使用加粗字体
     */
    private var mCommentBottomTextBold = false

    /**
     * 提示底部文本颜色
     */
    private var mCommentBottomTextColor = Color.BLACK

    /**
     * 图表描述线的大小
     */
    private var mCommentLineSize = 1f

    /**
     * 图表本身的宽度占比最大值 1
     */
    private var mChartWidthRatio = 1f

    /**
     * 初始化: 饼图画笔
     */
    private var mChartPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 初始化: 饼图内部分割整线画笔
     */
    private var mChartPaddingPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 初始化: 饼图描述线画笔
     */
    private var mCommentLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 初始化: 描述线顶部文字画笔
     */
    private var mCommentTopTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 初始化: 描述线底部文字画笔
     */
    private var mCommentBottomTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 初始化: 内部空心画笔
     */
    private var mChartCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    companion object {
        private const val TAG = "ChartPieView"
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the first wedge at 12
        // o'clock; 360 spreads all items over a full circle.
        private const val START_ANGLE = -90f
        private const val TOTAL_ANGLE = 360f
    }

    /**
     * Pie centre in view coordinates, set only by onMeasure when the width is exact, and read by
     * drawing and the helper.
     */
    private var mCenterX: Float = 0f

    private var mCenterY: Float = 0f

    /**
     * 饼图的半径
     */
    private var mRadius: Float = 0f

    /**
     * Shares the comment paints, paddings and pie geometry with this view; the view writes its
     * fields in initView, receiveDrawInfo and setData.
     */
    private var mChartCommentHelper = PieChartHelper()

    /**
     * Content bounds of the view inside its padding, reused across measures and handed to the
     * helper by reference.
     */
    private var mDrawRect = RectF()

    /**
     * End points of each wedge on the outer circle, reused across draws so that divider lines can
     * be drawn after all wedges.
     */
    private val mPaddingPointList = mutableListOf<PointF>()

    private val path = Path()

    /**
     * Every constructor runs initView, so attribute defaults apply no matter how the view is
     * inflated or built.
     */
    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * The four-argument View constructor only exists from Lollipop, hence the API annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * 创建画笔，并初始化
     *
     * @param paint     画笔
     * @param lineSize  画笔线条大小
     * @param lineColor 画笔颜色
     */
    private fun initLinePaint(paint: Paint, lineSize: Float, @ColorInt lineColor: Int) {
        // STROKE style makes the paint draw only lines, used for the white dividers and the leader
        // lines.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineSize
        paint.color = lineColor
    }

    /**
     * 初始化文字画笔
     *
     * @param paint     画笔
     * @param textSize  文字大小
     * @param textColor 文字颜色
     */
    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt textColor: Int) {
        paint.textSize = textSize
        paint.color = textColor
    }

    /**
     * 初始化
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        // With a null context no attributes are read and the field initialisers, such as a 56 ring
        // width, stay in force.
        if (context != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ChartPieView)

            mChartPaddingSize = a.getDimension(
                R.styleable.ChartPieView_pie_chart_padding_size,
                mChartPaddingSize
            )

            mChartPaddingColor = a.getColor(
                R.styleable.ChartPieView_pie_chart_padding_color,
                mChartPaddingColor
            )

            mChartSize = a.getDimension(
                R.styleable.ChartPieView_pie_chart_size,
                mChartSize
            )

            mCommentTopTextBold = a.getBoolean(
                R.styleable.ChartPieView_pie_comment_top_text_bold,
                mCommentTopTextBold
            )

            mCommentTopTextSize = a.getDimension(
                R.styleable.ChartPieView_pie_comment_top_text_size,
                mCommentTopTextSize
            )

            mCommentTopTextColor = a.getColor(
                R.styleable.ChartPieView_pie_comment_top_text_color,
                mCommentTopTextColor
            )

            mCommentTopTextPadding = a.getDimension(
                R.styleable.ChartPieView_pie_comment_top_text_padding,
                mCommentTopTextPadding
            )

            mCommentBottomTextBold = a.getBoolean(
                R.styleable.ChartPieView_pie_comment_bottom_text_bold,
                mCommentBottomTextBold
            )

            mCommentBottomTextSize = a.getDimension(
                R.styleable.ChartPieView_pie_comment_bottom_text_size,
                mCommentBottomTextSize
            )

            mCommentBottomTextColor = a.getColor(
                R.styleable.ChartPieView_pie_comment_bottom_text_color,
                mCommentBottomTextColor
            )

            mCommentBottomTextPadding = a.getDimension(
                R.styleable.ChartPieView_pie_comment_bottom_text_padding,
                mCommentBottomTextPadding
            )

            mCommentLineSize = a.getDimension(
                R.styleable.ChartPieView_pie_comment_line_size,
                mCommentLineSize
            )

            // A ratio of 1 lets the pie span the full padded width; smaller values leave equal
            // side space for labels.
            mChartWidthRatio = a.getFloat(
                R.styleable.ChartPieView_pie_chart_width_ratio,
                mChartWidthRatio
            )

            // The typed array must be recycled after the last read.
            a.recycle()
        }

        // Wedges are filled; their colour is set per item while drawing.
        mChartPaint.style = Paint.Style.FILL

        initLinePaint(mChartPaddingPaint, mChartPaddingSize, mChartPaddingColor)
        // The leader line colour here is only a starting value, since drawTextInfo sets it to each
        // item's colour.
        initLinePaint(mCommentLinePaint, mCommentLineSize, Color.BLACK)

        initTextPaint(mCommentTopTextPaint, mCommentTopTextSize, mCommentTopTextColor)
        mCommentTopTextPaint.isFakeBoldText = mCommentTopTextBold

        initTextPaint(mCommentBottomTextPaint, mCommentBottomTextSize, mCommentBottomTextColor)
        mCommentBottomTextPaint.isFakeBoldText = mCommentBottomTextBold

        // The hole uses the divider colour, so a ring appears as wedges cut out of a filled disc
        // of that colour.
        mChartCenterPaint.color = mChartPaddingColor
        mChartCenterPaint.style = Paint.Style.FILL

        mChartCommentHelper.mCommentLineSize = mCommentLineSize
        // The helper gets 0 here rather than the ring width read above.
        mChartCommentHelper.mChartSize = 0f
        mChartCommentHelper.mCommentBottomTextPadding = mCommentBottomTextPadding
        mChartCommentHelper.mCommentBottomTextPaint = mCommentBottomTextPaint
        mChartCommentHelper.mCommentTopTextPadding = mCommentTopTextPadding
        mChartCommentHelper.mCommentTopTextPaint = mCommentTopTextPaint
    }

    /**
     * 获取绘制所需的数据
     */
    private fun receiveDrawInfo(widthSize: Int, heightSize: Int) {
        // Square bounds of the full pie circle, used by drawArc.
        mChartRectF.set(
            mCenterX - mRadius,
            mCenterY - mRadius,
            mCenterX + mRadius,
            mCenterY + mRadius
        )
        mChartCommentHelper.mRadius = mRadius
        mChartCommentHelper.mCenterX = mCenterX
        mChartCommentHelper.mCenterY = mCenterY
        mDrawRect.left = paddingLeft.toFloat()
        mDrawRect.right = (widthSize - paddingRight).toFloat()
        mDrawRect.top = paddingTop.toFloat()
        mDrawRect.bottom = (heightSize - paddingBottom).toFloat()
        mChartCommentHelper.mDrawRect = mDrawRect
        // Must run after the centre, radius and draw bounds are set on the helper, because it
        // works from them.
        mChartCommentHelper.calculateCommentInfo()
    }

    /**
     * 开始绘制图表内容
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            drawItemList(canvas)
            drawTextInfo(canvas)
        }
    }

    /**
     * 开始测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Only an exact, positive width drives the layout; in any other case the radius and centre
        // keep their earlier values (0 at first) and receiveDrawInfo is skipped.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            // Example: width 400 with 20 padding each side gives content 360; a ratio 0.8 leaves
            // spaceWidth 0.2 × 360 = 72, split as 36 per side.
            val spaceWidth = (1 - mChartWidthRatio) *
                    (widthSize - paddingLeft - paddingRight)

            // Same example: radius = 360 × 0.8 / 2 = 144.
            mRadius = (widthSize - paddingLeft - paddingRight) * mChartWidthRatio / 2f

            // The side space must reach the helper before the top and bottom heights are asked
            // for, since both calls follow it.
            mChartCommentHelper.setLeftRightSpace(spaceWidth / 2f)
            val bottomHeight = mChartCommentHelper.getPieBottomHeight(spaceWidth / 2f)
            val topHeight = mChartCommentHelper.getPieTopHeight(spaceWidth / 2f)
            // Same example: centerX = 36 + 20 + 144 = 200, the middle of a 400 wide view.
            mCenterX = spaceWidth / 2f + paddingLeft + mRadius
            // The centre sits below the label space the helper reports for the top.
            mCenterY = paddingTop + topHeight + mRadius

            // Height is padding plus diameter plus label space above and below; ceil rounds up so
            // fractional label space is never clipped.
            val contentSize = paddingTop + paddingBottom + (mRadius * 2) + topHeight + bottomHeight
            val heightSize = ceil(contentSize).roundToInt()

            val lableText = "$mRadius" + "heightSize:$heightSize " +
                    "spaceWidth:$spaceWidth,bottomHeight:$bottomHeight,topHeight:$topHeight"
            Logger.i(TAG, lableText)

            // The height is forced to EXACTLY whatever the parent offered, so the view's height
            // always follows its content.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
            // Uses the computed height, not the parent's spec, so the draw bounds match the
            // measured size.
            receiveDrawInfo(widthSize, heightSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 绘制项目
     */
    private fun drawItemList(canvas: Canvas) {
        val itemList = mData?.itemList ?: return
        val totalValue = mData?.getItemValueTotal() ?: return
        val itemCount = itemList.size
        // Nothing is drawn when there are no items or the total is zero or negative, which also
        // avoids dividing the circle by a zero total.
        if (itemCount == 0 || totalValue <= 0) return
        // Dividers only make sense between two or more wedges, and a width of 0 turns them off.
        val showPaddingLine = mChartPaddingSize > 0 && itemCount > 1
        if (showPaddingLine) {
            mPaddingPointList.clear()
        }
        for (index in 0 until itemCount) {
            val item = itemList[index]
            mChartPaint.color = item.color
            // useCenter = true draws full wedges from the centre, not just arcs; each uses the
            // startAngle and swipeAngle stored on the item.
            canvas.drawArc(
                mChartRectF, item.startAngle,
                item.swipeAngle, true, mChartPaint
            )
            if (showPaddingLine) {
                // Each wedge's end angle is the next wedge's start, so one line per item separates
                // all neighbours, the last one closing at the first start.
                val endAngle = item.startAngle + item.swipeAngle
                mPaddingPointList.add(
                    MathUtils.getPointF(mCenterX, mCenterY, mRadius, endAngle)
                )
            }
        }
        // Dividers are drawn after every wedge so that no later wedge paints over them.
        if (showPaddingLine && mPaddingPointList.size > 0) {
            mPaddingPointList.forEach {
                canvas.drawLine(
                    mCenterX, mCenterY,
                    it.x, it.y, mChartPaddingPaint
                )
            }
        }
        // Example: radius 144 with ring width 56 leaves a hole of radius 88; when the ring width
        // reaches the radius no hole is drawn and the chart is a full pie.
        val centerSize = mRadius - mChartSize
        if (centerSize > 0) {
            canvas.drawCircle(mCenterX, mCenterY, centerSize, mChartCenterPaint)
        }
    }

    /**
     * 绘制提示
     */
    private fun drawTextInfo(canvas: Canvas) {
        // Labels are drawn even if the total is not positive, as long as there are items.
        val itemList = mData?.itemList ?: return
        if (itemList.size == 0) return
        // Each item's title and subtitle are centred in its own rectangle, and its leader runs
        // from firstPoint to secondPoint, then on to thirdPoint.
        itemList.forEach {
            DrawTextUtils.drawTextOnRectCenter(
                canvas, mCommentTopTextPaint, it.title, it.titleRect
            )
            DrawTextUtils.drawTextOnRectCenter(
                canvas, mCommentBottomTextPaint, it.subTitle, it.subTitleRect
            )
            mCommentLinePaint.color = it.color
            val firstPoint = it.firstPoint
            val secondPoint = it.secondPoint
            val thirdPoint = it.thirdPoint
            canvas.drawLine(
                firstPoint.x, firstPoint.y,
                secondPoint.x, secondPoint.y, mCommentLinePaint
            )
            canvas.drawLine(
                secondPoint.x, secondPoint.y,
                thirdPoint.x, thirdPoint.y, mCommentLinePaint
            )
        }
    }

    /**
     * 给图标通知新数据
     */
    fun setData(data: ChartData?) {
        mData = data
        // The helper holds the same list object, so the rectangles and points it works out belong
        // to these items.
        mChartCommentHelper.mList = data?.itemList
        // Angle data is given the fixed start angle and the full 360 total before layout runs.
        ChartDataUtils.receiveItemAngleInfo(mData, START_ANGLE, TOTAL_ANGLE)
        // Layout is requested, not only a redraw, because the view height and label positions come
        // from onMeasure and the helper.
        requestLayout()
    }
}

/*
 * Draws a half-ring chart whose flat side lies on the bottom padding edge, with a title for each
 * item joined to the ring by a two-segment line. setData stores the items, hands the same list to
 * SemicircleChartHelper, fills each item's start and sweep angles and requests layout. onMeasure,
 * only for an exact width, sizes the ring, asks the helper for the extra top height, fixes the
 * height, then calls receiveDrawInfo, which places the centre and lets the helper store each
 * label's points and title rect on the items. onDraw then only reads those stored values: arcs and
 * separators first, labels on top.
 */
package com.peltelor.common.widget.chart.semicircle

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
import com.peltelor.common.widget.chart.ChartData
import com.peltelor.common.widget.chart.utils.ChartDataUtils
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import com.peltelor.common.widget.chart.utils.MathUtils
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 饼图(半圆环)
 ***/
class SemicircleView : View {

    /**
     * Reused between draws; holds one inner/outer point pair per boundary between neighbouring
     * items, and is cleared only when separators will be drawn.
     */
    private val mPointPairList = arrayListOf<PointPair>()

    /**
     * Radius of the stroke's centre line; mInnerRadius and mOuterRadius are the ring's edges,
     * mRadius ∓ mChartSize / 2.
     */
    private var mRadius: Float = 0f
    private var mOuterRadius: Float = 0f
    private var mInnerRadius: Float = 0f
    private var mCenterX: Float = 0f
    private var mCenterY: Float = 0f
    /**
     * The helper gets this same RectF object, not a copy, so the edits onMeasure makes to it are
     * what the helper reads.
     */
    private var mDrawRect = RectF()

    private var mData: ChartData? = null

    /**
     * Square arc bounds at mRadius; since the stroke is centred on that path, the ring spans
     * mRadius ± mChartSize / 2.
     */
    private var mChartRectF: RectF = RectF()

    private var mChartSize = 10f//绘制半圆额宽度值
    /**
     * For example, content width 300 and ratio 0.8 give 240 for the ring; the other 60 is split 30
     * per side for titles.
     */
    private var mChartWidthRatio = 1.0f//支持设置半圆区域的宽度占所在view`的宽度，剩下的用来绘制item分类信息
    private var mCommentTopTextSize = 12f//文字大小
    @ColorInt
    private var mCommentTopTextColor = Color.BLACK//颜色
    private var mCommentTopTextPadding = 5f//距离第一个点的距离
    private var mCommentLineSize = 1f//连线宽度
    private var mCommentTopTextBold: Boolean = false
    private var mChartPaddingSize = 1f//图标之间的padding 距离
    @ColorInt
    private var mChartPaddingColor: Int = Color.WHITE
    private var mChartPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mChartPaddingPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 评论相关画笔  */
    private var mCommentTopTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)//顶部的文字画笔
    private var mCommentLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Helper fields are set once in initView, with the rest set in receiveDrawInfo, before its
     * calculation runs.
     */
    private var mChartCommentHelper = SemicircleChartHelper()

    /**
     * Angles are in degrees clockwise from the right; starting at -180 (left) and sweeping 180
     * passes through -90 (top) to 0 (right), the upper half.
     */
    companion object {
        /**
         *  右       0/360,对应图表最右边
         *  下       90,对应图表最下边
         *  左       180/-180,对应图表最左边
         *  上       270/-90,对应图表最上边
         * */
        /** 开始角度 */
        private const val START_ANGLE = -180f
        /** 绘制角度 */
        private const val TOTAL_ANGLE = 180f
    }

    /**
     * All constructors end in initView, so the paints and helper are configured however the view
     * is created.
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
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        if (context != null) {
            // Each attribute falls back to the field's current value, so an absent attribute keeps
            // the default above; dimensions come back in pixels.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SemicircleView)
            mChartSize = ta.getDimension(R.styleable.SemicircleView_semicircle_chart_size, mChartSize)//默认为 10px
            mChartPaddingSize = ta.getDimension(R.styleable.SemicircleView_semicircle_chart_padding_size, mChartPaddingSize)//默认为1px
            mChartPaddingColor = ta.getColor(R.styleable.SemicircleView_semicircle_chart_padding_color, mChartPaddingColor)
            mChartWidthRatio = ta.getFloat(R.styleable.SemicircleView_semicircle_chart_width_ratio, mChartWidthRatio)
            //顶部的文字大小
            mCommentTopTextSize = ta.getDimension(R.styleable.SemicircleView_semicircle_comment_top_text_size, mCommentTopTextSize)
            //顶部文字颜色
            mCommentTopTextColor = ta.getColor(R.styleable.SemicircleView_semicircle_comment_top_text_color, mCommentTopTextColor)
            mCommentTopTextPadding = ta.getDimension(R.styleable.SemicircleView_semicircle_comment_top_text_padding, mCommentTopTextPadding)

            mCommentTopTextBold = ta.getBoolean(R.styleable.SemicircleView_semicircle_comment_top_text_bold, mCommentTopTextBold)

            mCommentLineSize = ta.getDimension(R.styleable.SemicircleView_semicircle_comment_line_size, mCommentLineSize)
            ta.recycle()
        }

        //init chart paint
        mChartPaint.apply {
            // Stroke width equals mChartSize so the drawn ring matches the inner and outer radii
            // used for separators and label anchors.
            style = Paint.Style.STROKE
            strokeWidth = mChartSize
        }

        // padding line paint
        initLinePaint(mChartPaddingPaint, mChartPaddingSize, mChartPaddingColor)
        // comment line
        initLinePaint(mCommentLinePaint, mCommentLineSize, Color.BLACK)

        // init text paint
        initTextPaint(mCommentTopTextPaint, mCommentTopTextSize, mCommentTopTextColor)

        mCommentTopTextPaint.isFakeBoldText = mCommentTopTextBold

        // Copied only here; changing these fields later would not reach the helper.
        mChartCommentHelper.mCommentLineSize = mCommentLineSize
        mChartCommentHelper.mChartSize = mChartSize
        mChartCommentHelper.mCommentTopTextPadding = mCommentTopTextPadding
        mChartCommentHelper.mCommentTopTextPaint = mCommentTopTextPaint
    }

    private fun initLinePaint(paint: Paint, width: Float, @ColorInt textColor: Int) {
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = width
            color = textColor
        }
    }

    private fun initTextPaint(paint: Paint, textSize: Float, @ColorInt textColor: Int) {
        paint.apply {
            setTextSize(textSize)
            color = textColor
        }
    }

    /**
     * 接收原始尺寸信息
     * @param pWidth Float
     * @param pHeight Float
     */
    private fun receiveDrawInfo(pWidth: Float, pHeight: Float) {
        val halfSize = mChartSize / 2f

        // Horizontally, the centre is the middle of the padded content. Vertically, it is the
        // bottom edge of the padded content, so the flat side lies on that edge.
        mCenterX = paddingLeft + (pWidth - paddingLeft - paddingRight) / 2f
        // The centre sits on the bottom padding edge, so only the upper half-circle fits inside
        // the view.
        mCenterY = pHeight - paddingBottom

        mChartRectF.set(mCenterX - mRadius,
                mCenterY - mRadius,
                mCenterX + mRadius,
                mCenterY + mRadius)

        //内径
        mInnerRadius = mRadius - halfSize
        //外径
        mOuterRadius = mRadius + halfSize

        // calculateCommentInfo reads radius, centre and mDrawRect, so these must be set before it
        // runs.
        mChartCommentHelper.mRadius = mRadius
        mChartCommentHelper.mCenterX = mCenterX
        mChartCommentHelper.mCenterY = mCenterY
        mChartCommentHelper.mDrawRect = mDrawRect
        mChartCommentHelper.calculateCommentInfo()
    }

    /**
     * 绘制item 的条状数据
     * @param canvas Canvas
     */
    private fun drawItemList(canvas: Canvas) {
        val itemList = mData?.itemList

        if (itemList == null) {
            return
        }

        val size = itemList.size
        if (itemList.isEmpty()) {
            return
        }


        // Separators need a positive width and at least two items, since they mark boundaries
        // between neighbours.
        val shouldDrawPadding = (mChartPaddingSize > 0 && size > 1)

        if (shouldDrawPadding) {
            mPointPairList.clear()
        }

        for (i in 0 until size) {
            val item = itemList[i]
            mChartPaint.color = item.color
            //draw pie arc
            canvas.drawArc(mChartRectF, item.startAngle, item.swipeAngle, false, mChartPaint)
            // The last item ends at the chart's right edge, not at a neighbour, so three items
            // give two separator lines.
            if (shouldDrawPadding && i != size - 1) {
                //最后一个 不需要画
                val angle = item.startAngle + item.swipeAngle
                // A radial segment at the item's end angle, from inner to outer radius, painted
                // over the arcs in the separator colour.
                val pointPair = PointPair(MathUtils.getPointF(mCenterX, mCenterY, mInnerRadius, angle), MathUtils.getPointF(mCenterX, mCenterY, mOuterRadius, angle))
                mPointPairList.add(pointPair)
            }
        }


        if (shouldDrawPadding && !mPointPairList.isEmpty()) {
            //画隔断
            for (item in mPointPairList) {
                canvas.drawLine(item.inner.x, item.inner.y, item.outer.x, item.outer.y, mChartPaddingPaint)
            }
        }

    }

    private fun drawCommentList(canvas: Canvas) {

        val itemList = mData?.itemList ?: return

        if (itemList.isEmpty()) {
            return
        }


        for (item in itemList) {
            // Such items still have their arc drawn; only the title and its connecting line are
            // skipped.
            if (item.onlyDrawColor) continue;
            DrawTextUtils.drawTextOnRectCenter(canvas, mCommentTopTextPaint, item.title, item.titleRect)
            mCommentLinePaint.color = item.color

            val firstPoint = item.firstPoint
            val secondPoint = item.secondPoint
            val thirdPoint = item.thirdPoint

            // First point on the ring's centre line to the second point outside it, then
            // horizontally to the third point along the title.
            canvas.drawLine(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y, mCommentLinePaint)
            canvas.drawLine(secondPoint.x, secondPoint.y, thirdPoint.x, thirdPoint.y, mCommentLinePaint)
        }


    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            drawItemList(it)
            drawCommentList(it)

        }

    }

    /**
     * Height is derived from width, so any height spec passed in is replaced by an exact one.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // With any other width mode, or width 0, radius, draw rect and label points are not
        // recomputed and keep earlier values.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {

            // the view's space between left and right side
            val leftRightSpace = (widthSize - paddingLeft - paddingRight) * (1 - mChartWidthRatio)

            //compute CHART radius
            mRadius = ((widthSize - paddingLeft - paddingRight) * mChartWidthRatio - mChartSize) / 2f

            //same as left
            mChartCommentHelper.setLeftRightSpace(leftRightSpace / 2.0f)

            //exception height of top comment part
            val topHeight = mChartCommentHelper.getTopHeight(leftRightSpace / 2.0f)

            //pie chart radius real value
            val pieChartRadiusVale = mRadius + mChartSize / 2f

            // Example: content width 300, ratio 0.8, chart size 10 give radius (240 - 10) / 2 =
            // 115 and ring top 120 above the centre; if any label's mid-angle is in [-135, -45),
            // the helper adds 30 / 2 + 2 × padding + line / 2 + text size on top.
            val chartHeigh = topHeight + pieChartRadiusVale + paddingBottom + paddingTop

            // Rounded up so the ring and top labels are not clipped by a fractional height.
            val newHeightSize = ceil(chartHeigh).roundToInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeightSize, MeasureSpec.EXACTLY))

            // Filled only after the final height is known, because its bottom is also the centre's
            // y.
            mDrawRect.left = paddingLeft.toFloat()
            mDrawRect.right = (widthSize - paddingRight).toFloat()
            mDrawRect.top = paddingTop.toFloat()
            mDrawRect.bottom = (newHeightSize - paddingBottom).toFloat()


            receiveDrawInfo(widthSize.toFloat(), newHeightSize.toFloat())

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }


    }

    /**
     * 设置饼图数据
     * @param data ChartData?
     */
    fun setData(data: ChartData?) {
        mData = data

        // The helper shares this list, so the angles written next are what it reads when placing
        // labels.
        mChartCommentHelper.mList = mData?.itemList

        //计算item 绘制开始-结束 角度 信息
        ChartDataUtils.receiveItemAngleInfo(mData, START_ANGLE, TOTAL_ANGLE)

        //request layout , function onMeasure will called
        requestLayout()


    }

    /**
     * End points of one separator: on the inner and on the outer edge of the ring.
     */
    class PointPair(val inner: PointF, val outer: PointF)

}

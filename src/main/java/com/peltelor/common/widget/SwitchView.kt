/*
 * Draws a two-part rounded toggle: one half is filled with the stroke color and shows its label in
 * the selected text color, and the other half shows its label in the unselected color. initView
 * reads the styled attributes once and sets up the four paints. onLayout turns the size, padding
 * and stroke width into the half rectangles, their paths and the outline that onDraw uses. A click
 * flips mRightSelected through an internal listener, which redraws the view and then notifies the
 * switch-change listener and the caller's click listener.
 */
package com.peltelor.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.peltelor.common.R
import com.peltelor.common.widget.chart.utils.DrawTextUtils
import com.peltelor.core.utils.ClickFilterUtils

/**
 * 圆角开关按钮（支持文字+颜色自定义）
 */
class SwitchView : View {

    /**
     * Receives the new state after each accepted click; only one is held, so a later setter call
     * replaces it.
     */
    private var mOnSwitchChangedListener: OnSwitchChangedListener? = null

    /**
     * 响应外部点击事件
     */
    private var mOuterOnClickListener: OnClickListener? = null

    /**
     * 点击后选中右边
     */
    private var mRightSelected = false
        get() = field

    /**
     * 圆角半径
     */
    private var mRadius = 10f

    /**
     * 外边框及填充区域颜色
     */
    private var mStrokeFillColor = Color.BLACK

    /**
     * 选中时文本颜色
     */
    private var mSelectedTextColor = Color.WHITE

    /**
     * 未选中时文本颜色
     */
    private var mUnSelectedTextColor = Color.BLACK

    /**
     * 文本大小
     */
    private var mTextSize = 50f

    /**
     * 描边大小
     */
    private var mStrokeSize = 6f

    /**
     * 描边[Paint]
     */
    private var mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 选中[Paint]
     */
    private var mSelectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 未选中[Paint]
     */
    private var mUnSelectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 内部填充色[Paint]
     */
    private var mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Labels start empty, but become null when styled attributes are given without the matching
     * label, which is why onDraw substitutes an empty string.
     */
    private var mLeftText: String? = ""
        get() = field

    private var mRightText: String? = ""
        get() = field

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

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Without attributes, as when the view is created in code, the defaults above are kept;
        // the paints below are configured in both cases from the current field values.
        if (context != null && attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SwitchView)
            mRadius = array.getDimension(R.styleable.SwitchView_switchRadius, mRadius)
            mStrokeFillColor =
                array.getColor(R.styleable.SwitchView_switchStrokeFillColor, mStrokeFillColor)
            mSelectedTextColor =
                array.getColor(R.styleable.SwitchView_switchSelectedTextColor, mSelectedTextColor)
            mUnSelectedTextColor =
                array.getColor(R.styleable.SwitchView_switchUnSelectedTextColor, mUnSelectedTextColor)
            mTextSize = array.getDimension(R.styleable.SwitchView_switchTextSize, mTextSize)
            mStrokeSize = array.getDimension(R.styleable.SwitchView_switchStrokeSize, mStrokeSize)
            mLeftText = array.getString(R.styleable.SwitchView_switchLeftText)
            mRightText = array.getString(R.styleable.SwitchView_switchRightText)
            array.recycle()
        }

        mSelectedTextPaint?.let {
            it.color = mSelectedTextColor
            it.textSize = mTextSize
        }

        mUnSelectedTextPaint?.let {
            it.color = mUnSelectedTextColor
            it.textSize = mTextSize
        }

        mStrokePaint?.let {
            it.color = mStrokeFillColor
            it.style = Paint.Style.STROKE
            it.strokeWidth = mStrokeSize
        }

        mFillPaint?.let {
            it.color = mStrokeFillColor
            it.style = Paint.Style.FILL
        }

        // Registered through super because setOnClickListener is overridden to only store the
        // caller's listener, so toggling stays in place whatever callers register.
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                //点击有效性校验
                if (!ClickFilterUtils.isValidClick()) {
                    // A click rejected by the filter leaves the state unchanged and notifies
                    // neither listener.
                    return
                }
                mRightSelected = !mRightSelected
                // The state flips before the redraw request and both callbacks, so listeners and
                // isRightSelected already see the new value.
                postInvalidate()
                mOnSwitchChangedListener?.onSwitchChange(mRightSelected)
                mOuterOnClickListener?.onClick(view)
            }
        })
    }

    fun isRightSelected(): Boolean = mRightSelected

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        //背景
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mStrokePaint)

        // Order matters: outline, then the filled half, then text on top, so the selected label
        // sits on the fill.
        if (mRightSelected) { //绘制右边
            //左侧未选中
            canvas.drawPath(mRightPath, mFillPaint)
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mUnSelectedTextPaint,
                mLeftText ?: "",
                mLeftRectF
            );

            //右侧选中
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mSelectedTextPaint,
                mRightText ?: "",
                mRightRectF
            );
        } else { //绘制左边
            //左侧选中
            canvas.drawPath(mLeftPath, mFillPaint)
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mSelectedTextPaint,
                mLeftText ?: "",
                mLeftRectF
            );

            //右侧未选中
            DrawTextUtils.drawTextOnRectCenter(
                canvas,
                mUnSelectedTextPaint,
                mRightText ?: "",
                mRightRectF
            );
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //调整描边宽度导致的内容绘制大小问题
        val adjustLineSize = mStrokeSize / 2f

        // A stroke is centered on its path, so each edge is inset by half the stroke width to keep
        // the outline inside the padded area. Example: a 200x80 view with no padding and stroke 6
        // gives an outline from (3,3) to (197,77), a divider at x = 100, and halves spanning
        // 3..100 and 100..197.
        val realWidth = right - left - paddingLeft - paddingRight
        val realHeight = bottom - top - paddingTop - paddingBottom
        //调整左右两个rectF
        val rectFLeft = adjustLineSize + paddingLeft
        val rectFTop = adjustLineSize + paddingTop
        val rectFRight = realWidth + paddingLeft - adjustLineSize
        val rectFBottom = paddingTop + realHeight - adjustLineSize
        //中间分割线
        val separatorLineX = paddingLeft + (realWidth / 2f)

        mLeftRectF.set(
            rectFLeft, rectFTop,
            separatorLineX,
            rectFBottom
        )
        mRightRectF.set(
            separatorLineX, rectFTop,
            rectFRight,
            rectFBottom
        )
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the outer left corners are rounded.
        val radiusLeft = floatArrayOf(
            mRadius, mRadius, 0f, 0f, 0f, 0f, mRadius,
            mRadius
        )
        mLeftPath?.run {
            // Paths are cleared before the new shape is added; otherwise each layout pass would
            // append another rectangle.
            rewind()
            addRoundRect(mLeftRectF, radiusLeft, Path.Direction.CW)
        }
        // Mirror of the left radii, so the two halves meet squarely at the divider.
        val radiusRight = floatArrayOf(
            0f, 0f, mRadius, mRadius, mRadius, mRadius, 0f,
            0f
        )
        mRightPath.reset()
        mRightPath?.addRoundRect(mRightRectF, radiusRight, Path.Direction.CW)

        //绘制一条外部轮廓线
        mRectF.set(rectFLeft, rectFTop, rectFRight, rectFBottom)
    }

    /**
     * Stores the caller's listener without replacing the internal toggle listener; it runs after
     * the toggle and the switch-change callback.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mOuterOnClickListener = l
    }

    fun setOnSwitchChangedListener(l: OnSwitchChangedListener) {
        mOnSwitchChangedListener = l
    }

    private val mLeftRectF = RectF()
    private val mRightRectF = RectF()
    private val mRectF = RectF()
    private val mLeftPath = Path()
    private val mRightPath = Path()

    interface OnSwitchChangedListener {
        // Receives true when the right half has just become selected and false for the left half.
        fun onSwitchChange(rightSelected: Boolean)
    }
}

/*
 * Shows an image under a dimmed mask with a transparent circular hole, lets the user drag and
 * pinch-zoom the image inside that hole, and crops the part under the circle into a bitmap.
 * onSizeChanged sets the circle's radius and centre. The first draw that has a drawable fits and
 * centres it on the circle. Touch input goes both to a ScaleGestureDetector and to a one-finger
 * drag handler. Both post changes to the shared mMatrix, clamp it with checkTrans and then assign
 * it to imageMatrix; getSelectBitmap later reads the same matrix to map the circle back onto
 * drawable pixels.
 */
package com.peltelor.app.user.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.peltelor.app.user.R
import com.peltelor.core.log.Logger

import kotlin.math.abs
import kotlin.math.max

class AvatarModifyView : AppCompatImageView, ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {

    /**
     * Each drawable is placed only once, on the first draw that has it and non-zero sizes.
     */
    private var mDrawablePositionAndScaleInited = false
    /**
     * The drawable the placement was done for; a different drawable makes the next draw place it
     * again.
     */
    private var mInitedDrawable: Drawable? = null

    private lateinit var mScaleDetector: ScaleGestureDetector
    /**
     * Holds one of MODE_NONE, MODE_DRAG or MODE_ZOOM. Dragging moves the image only in MODE_DRAG,
     * and only ACTION_DOWN sets that mode, so after a pinch ends a drag needs a fresh touch.
     */
    private var mMode = 0

    // 圆的左右间距
    private var mCircleToLeftRightSize = 0f
    /**
     * A fraction of the view height used for the gap above the circle; when it is above zero it
     * takes precedence over mCircleToTopHeight.
     */
    private var mToTopRatioHeight = 0f
    private var mCircleToTopHeight = 0f
    private var mMaskColor = Color.parseColor("#E0141414")
    /**
     * Placeholder until onSizeChanged derives the real radius from the view width.
     */
    private var mRadius = 10f
    private var mPivotX = 0f
    private var mPivotY = 0f

    //画圈的画板
    private var mCanvasBitmap: Bitmap? = null
    /**
     * Mask layer cached at view size; onSizeChanged nulls it so resetCanvas rebuilds it at the new
     * size.
     */
    private var mCanvas: Canvas? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * CLEAR wipes the previous frame from the mask layer, and DST_OUT erases the mask wherever the
     * circle is drawn, which leaves the hole.
     */
    private val mDstOutPorterDuff: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val mClearPorterDuff: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Working matrix that every placement, drag and zoom edits; it takes effect only when assigned
     * to imageMatrix.
     */
    private val mMatrix = Matrix()
    /**
     * Lower zoom bound for this instance, recomputed on each placement and enforced in onScale.
     */
    private var MIN_SCALE = 1f

    /**
     * Last pointer position, so each ACTION_MOVE translates by the distance since the previous
     * event.
     */
    private val mPrevPointF = PointF()


    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Attributes are read only when an AttributeSet is given; otherwise the margins stay 0 and the
     * default mask colour is kept.
     */
    private fun initView(context: Context?, attr: AttributeSet?) {

        if (context != null && attr != null) {
            val array: TypedArray =
                context.obtainStyledAttributes(attr, R.styleable.AvatarModifyView)
            mCircleToLeftRightSize =
                array.getDimension(R.styleable.AvatarModifyView_avm_circle_to_left_right_size, 0f)
            mToTopRatioHeight =
                array.getFloat(R.styleable.AvatarModifyView_avm_circle_to_top_ratio_height, 0f)
            mCircleToTopHeight =
                array.getDimension(R.styleable.AvatarModifyView_avm_circle_to_top_size, 0f)
            mMaskColor = array.getColor(R.styleable.AvatarModifyView_amv_mask_color, mMaskColor)
            array.recycle()
        }
        // The MATRIX scale type is what makes the view draw with imageMatrix instead of fitting
        // the image itself.
        super.setScaleType(ImageView.ScaleType.MATRIX)
        mScaleDetector = ScaleGestureDetector(context, this)
        setOnTouchListener(this)
        mPaint.style = Paint.Style.FILL

    }

    private fun initDrawablePositionAndScale() {
        val drawable = drawable ?: return
        if (mDrawablePositionAndScaleInited && drawable === mInitedDrawable) return
        val viewWidth = width
        val viewHeight = height
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight

        // Returning before setting the flag means placement is retried on a later draw once the
        // sizes are known.
        if (viewWidth == 0 || viewHeight == 0 || intrinsicWidth == 0 || intrinsicHeight == 0) return

        var needScaleWidth = 1f
        var needScaleHeight = 1f
        var needScale = false
        val diameter = getDiameter()

        // If a view side is shorter than the circle, the minimum scale also covers the ratio of
        // diameter to that side.
        if (viewWidth < diameter) {
            needScaleWidth = diameter / viewWidth
            needScale = true
        }
        if (viewHeight < diameter) {
            needScaleHeight = diameter / viewHeight
            needScale = true
        }
        val maxScale = max(needScaleWidth, needScaleHeight)

        //要放大图片才能放满整个 View
        if (needScale) {
            // MIN_SCALE belongs to this instance only.
            MIN_SCALE = max(maxScale, max(diameter / intrinsicWidth, diameter / intrinsicHeight) + 0.01f)
        } else {
            // Example: diameter 1000 and a 2000x1000 image give max(0.5, 1) = 1, so MIN_SCALE is
            // 1.01 and the scaled 2020x1010 image covers the circle on both axes.
            val minScale = max(diameter / intrinsicWidth, diameter / intrinsicHeight)
            MIN_SCALE = minScale + 0.01f
        }

        //把图片中心位置移动至圆心位置
        val widthCenter = intrinsicWidth / 2f
        val heightCenter = intrinsicHeight / 2f
        // Scaling about the image centre keeps that point fixed; the translate then moves it onto
        // the circle centre.
        mMatrix.reset()
        mMatrix.postScale(MIN_SCALE, MIN_SCALE, widthCenter, heightCenter)
        mMatrix.postTranslate(mPivotX - widthCenter, mPivotY - heightCenter)
        imageMatrix = mMatrix
        mInitedDrawable = drawable
        mDrawablePositionAndScaleInited = true
    }

    //绘制圆形遮罩区域
    private fun resetCanvas() {
        if (mCanvasBitmap == null || mCanvas == null) {
            // Built lazily at the current size, so width and height must already be non-zero by
            // the time onDraw runs.
            mCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mCanvas = Canvas(mCanvasBitmap!!)
        }
        mPaint.xfermode = mClearPorterDuff
        mCanvas?.drawPaint(mPaint)
        // The mask is refilled on every draw because onDraw punches the hole again each frame.
        mCanvas?.drawColor(mMaskColor)
    }

    //缩放范围检测
    private fun checkTrans() {
        // Per axis, and only when the image spans at least the diameter, this pushes back any
        // image edge that has moved inside the circle. For example, left 60 with margin 40 gives
        // deltaX = -20.
        val rect = getMatrixRectF()
        val diameter = getDiameter()
        val circleLeftRightSize = mCircleToLeftRightSize
        val circleLeft = mPivotX + mRadius
        val circleTop = mPivotY - mRadius
        val circleBottom = mPivotY + mRadius
        var deltaX = 0f
        var deltaY = 0f

        // The 0.001 tolerance keeps float error from skipping the clamp when the image is exactly
        // as wide as the circle.
        if (rect.width() + 0.001 >= diameter) {
            if (rect.left > circleLeftRightSize) {
                deltaX = -rect.left + circleLeftRightSize
            }
            if (rect.right < circleLeft) {
                deltaX = circleLeft - rect.right
            }
        }
        if (rect.height() + 0.001 >= diameter) {
            if (rect.top > circleTop) {
                deltaY = -rect.top + circleTop
            }
            if (rect.bottom < circleBottom) {
                deltaY = circleBottom - rect.bottom
            }
        }
        //缩放后，调整中心位置。
        mMatrix.postTranslate(deltaX, deltaY)
    }

    private fun getCircleRect(): android.graphics.Rect {
        val rect = android.graphics.Rect()
        // Float bounds are truncated to whole pixels, so the crop can be up to one pixel smaller
        // than the drawn circle.
        rect.left = (mPivotX - mRadius).toInt()
        rect.right = (mPivotX + mRadius).toInt()
        rect.top = (mPivotY - mRadius).toInt()
        rect.bottom = (mPivotY + mRadius).toInt()
        Logger.i(TAG, "getCircleRect:$rect")
        return rect
    }

    private fun getDiameter() = mRadius * 2f

    private fun getDrawingRect(drawable: Drawable): RectF {
        val rect = getMatrixRectF()
        Logger.i(TAG, "getDrawingRect:$rect")
        return rect
    }

    /**
     * Maps the drawable's intrinsic bounds through mMatrix into view coordinates; with no drawable
     * it returns an empty rect.
     */
    private fun getMatrixRectF(): RectF {
        val matrix = mMatrix
        val rectF = RectF()
        drawable?.let { drawable ->
            rectF.set(
                0f,
                0f,
                drawable.intrinsicWidth.toFloat(),
                drawable.intrinsicHeight.toFloat()
            )
            matrix.mapRect(rectF)
        }
        return rectF
    }

    private fun getMatrixValue(index: Int): Float {
        // MATRIX_ARR is a single scratch array in the companion object, shared by all instances.
        mMatrix.getValues(MATRIX_ARR)
        return MATRIX_ARR[index]
    }

    private fun getScale(): Float {
        // The matrix is only ever scaled uniformly and translated, so the X scale value is the
        // current zoom.
        return getMatrixValue(Matrix.MSCALE_X)
    }

    //获取选择的图片
    fun getSelectBitmap(): Bitmap? {
        val drawable = drawable ?: return null
        val constantState = drawable.constantState ?: return null
        val newDrawable = constantState.newDrawable() ?: return null
        val drawingRect = getDrawingRect(newDrawable)
        val bitmap = Bitmap.createBitmap(
            newDrawable.intrinsicWidth,
            newDrawable.intrinsicHeight,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        newDrawable.setBounds(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)
        newDrawable.draw(canvas)
        val circleRect = getCircleRect()

        val realWidth = drawingRect.right - drawingRect.left
        // Example: 2000 px intrinsic shown 4000 px wide gives ratio 0.5. With image left -500 and
        // circle left 40, the crop starts at 540 * 0.5 = 270, and a 1000 px circle covers 500
        // source pixels.
        val ratio = newDrawable.intrinsicWidth / realWidth
        val new_left = abs(drawingRect.left - circleRect.left) * ratio
        val new_top = abs(drawingRect.top - circleRect.top) * ratio
        val new_right = new_left + circleRect.width() * ratio
        val new_bottom = new_top + circleRect.height() * ratio
        val circleRectBitmap = android.graphics.Rect(
            new_left.toInt(),
            new_top.toInt(),
            new_right.toInt(),
            new_bottom.toInt()
        )
        // The output is sized to the circle in view pixels, not in source pixels, so the source
        // region is rescaled into it.
        val selectBitmap =
            Bitmap.createBitmap(circleRect.width(), circleRect.height(), Bitmap.Config.RGB_565)
        val selectCanvas = Canvas(selectBitmap)
        selectCanvas.drawBitmap(
            bitmap,
            circleRectBitmap,
            android.graphics.Rect(0, 0, circleRect.width(), circleRect.height()),
            null
        )
        return selectBitmap
    }

    override fun onDraw(canvas: Canvas?) {
        // The image is drawn first so that the mask layer drawn afterwards covers it.
        super.onDraw(canvas)
        initDrawablePositionAndScale()

        //绘制圆形遮罩区域
        resetCanvas()
        mCanvasBitmap?.let {
            mPaint.xfermode = mDstOutPorterDuff
            mCanvas?.drawCircle(mPivotX, mPivotY, mRadius, mPaint)
            canvas?.drawBitmap(it, 0f, 0f, null)
        }
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        detector ?: return true
        val scale = getScale()
        // A zero scale would divide by zero in the clamping below, so the gesture is dropped.
        if (scale == 0f) {
            mMode = MODE_NONE
            return true
        }
        var scaleFactor = detector.scaleFactor
        val shouldLarge = scale >= MIN_SCALE && scaleFactor > 1
        val shouldSmall = scale <= MAX_SCALE && scaleFactor < 1
        //缩小时不会调整中心位置，这里需要自己调整。
        if (shouldLarge || shouldSmall) {
            val newScale = scale * scaleFactor
            // Example: scale 3.8 with factor 1.1 would give 4.18, so the factor becomes 4 / 3.8,
            // which is about 1.053, and the zoom stops exactly at MAX_SCALE.
            if (newScale <= MIN_SCALE) {
                scaleFactor = MIN_SCALE / scale
            } else if (newScale >= MAX_SCALE) {
                scaleFactor = MAX_SCALE / scale
            }
            mMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            // Scaling about the finger focus can pull an image edge inside the circle, so the
            // position is clamped after each step.
            checkTrans()
            imageMatrix = mMatrix
        }
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        mMode = MODE_ZOOM
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        mMode = MODE_NONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mCanvas = null
        mCanvasBitmap = null
        // Example: width 1080 and margin 40 give radius 500 and pivotX 540. With ratio 0.1 and
        // height 1920, pivotY is 192 + 500 = 692.
        mRadius = (w - 2 * mCircleToLeftRightSize) / 2f
        mPivotX = mRadius + mCircleToLeftRightSize
        if (mToTopRatioHeight > 0) {
            mPivotY = h * mToTopRatioHeight + mRadius
        } else {
            mPivotY = mRadius + mCircleToTopHeight
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        this.drawable ?: return false
        event ?: return false
        // The detector sees every event first, so pinch callbacks run alongside the drag handling
        // below.
        mScaleDetector.onTouchEvent(event)
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mMode = MODE_DRAG
                mPrevPointF.set(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (mMode == MODE_DRAG && event.pointerCount == 1) {
                    val x = event.x
                    val y = event.y
                    var deltaX = x - mPrevPointF.x
                    var deltaY = y - mPrevPointF.y
                    val rect = getMatrixRectF()
                    val diameter = getDiameter()
                    // On an axis where the image is no larger than the circle, it cannot move at
                    // all.
                    if (rect.width() <= diameter) {
                        deltaX = 0f
                    }
                    if (rect.height() <= diameter) {
                        deltaY = 0f
                    }
                    mMatrix.postTranslate(deltaX, deltaY)
                    checkTrans()
                    imageMatrix = mMatrix
                    mPrevPointF.set(x, y)
                }
            }
            MotionEvent.ACTION_UP -> mMode = MODE_NONE
        }
        // Returning true consumes the whole gesture once a drawable and an event are present.
        return true
    }

    companion object {
        private const val TAG = "AvatarModifyView"
        /**
         * Upper zoom bound, shared by every instance.
         */
        private var MAX_SCALE = 4f

        private const val MODE_NONE = 0
        private const val MODE_DRAG = 1
        private const val MODE_ZOOM = 2

        private val MATRIX_ARR = floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
        )
    }
}

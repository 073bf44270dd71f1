/*
 * Draws one dashed line through the vertical centre of the view, either horizontal, at an
 * XML-given angle, or along one of the view's diagonals. init reads the XML attributes once and
 * builds the dashed stroke paint, so the colour, width and dash sizes are fixed after
 * construction. onSizeChanged works out the line length, its left shift and, when a diagonal flag
 * is set, the rotation. onDraw then builds the path from those values and rotates the canvas about
 * the view centre before stroking it.
 */
package com.peltelor.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.peltelor.core.R;

/**
 * Dash line view
 */
public class DashLineView extends View {

    /**
     * Path
     */
    private Path mPath = new Path();
    /**
     * Path length
     */
    private int mLineWidth = 0;
    /**
     * Rotated angle
     */
    private int mRotation = 0;
    /**
     * Translated x coordinate
     */
    private int mTranslationX = 0;
    /**
     * Positive diagonal
     */
    private boolean mUsePositiveDiagonal = false;
    /**
     * Anti diagonal
     */
    private boolean mUseAntiDiagonal = false;
    /**
     * Color
     */
    @ColorInt
    private int mColor = Color.parseColor("#FFCACACA");
    /**
     * Dash line width
     */
    private int mDashLineWidth = 1;
    /**
     * Dash point size
     */
    private int mDashPointSize = 10;
    /**
     * Dash space size
     */
    private int mDashSpaceSize = 5;
    /**
     * Paint
     */
    private Paint mPaint;

    public DashLineView(Context context) {
        super(context);
        init(context, null);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Init
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        // Renders this view in a software layer, where the dash path effect on the paint below is
        // applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
            mColor = typedArray.getColor(R.styleable.DashLineView_dashLineColor, mColor);
            // Pixel offsets are truncated to whole pixels, and the stroke, dash and gap sizes all
            // come from these values.
            mDashLineWidth = typedArray.getDimensionPixelOffset(R.styleable.DashLineView_dashLineWidth, mDashLineWidth);
            mDashPointSize = typedArray.getDimensionPixelOffset(R.styleable.DashLineView_dashLinePointSize, mDashPointSize);
            mDashSpaceSize = typedArray.getDimensionPixelOffset(R.styleable.DashLineView_dashLineSpaceSize, mDashSpaceSize);
            mUsePositiveDiagonal = typedArray.getBoolean(R.styleable.DashLineView_dashLinePositiveDiagonal, mUsePositiveDiagonal);
            mUseAntiDiagonal = typedArray.getBoolean(R.styleable.DashLineView_dashLineAntiDiagonal, mUseAntiDiagonal);
            // Angle in degrees; onSizeChanged replaces it whenever a diagonal flag is true and
            // both sizes are non-zero.
            mRotation = typedArray.getInt(R.styleable.DashLineView_dashLineRotation, mRotation);
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDashLineWidth);
        mPaint.setColor(mColor);
        // Intervals are {dash, gap} with phase 0, so by default the line draws a 10 px dash and
        // then a 5 px gap, starting at the path's left end.
        mPaint.setPathEffect(new DashPathEffect(new float[]{mDashPointSize, mDashSpaceSize}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPath.reset();
        // The path spans from -mTranslationX to mLineWidth - mTranslationX, which centres it on
        // the view. For example, with w=300 and h=400 the length is 500 and the shift is 100, so
        // it runs from -100 to 400 with its midpoint at 150. After rotation it therefore still
        // reaches the corners.
        mPath.moveTo(-mTranslationX, y);
        mPath.lineTo(mLineWidth - mTranslationX, y);
        // Saving and restoring keeps the rotation from affecting anything drawn after this,
        // including super.onDraw.
        canvas.save();
        // Rotate
        canvas.rotate(mRotation, getWidth() / 2f, y);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Set the path length to avoid insufficient length to the left and right
        mLineWidth = (int) (Math.sqrt((w * w + h * h)) + 0.5);
        // Translation
        float translation = (mLineWidth - w) / 2f;
        mTranslationX = (int) (translation + 0.5f);
        // When either size is zero, no angle is computed and the previous mRotation is kept.
        if (w != 0 && h != 0) {
            // Rotation angle
            int rotateAngle = (int) Math.toDegrees(Math.atan(h * 1.0 / w));
            // The positive diagonal wins when both flags are set. A positive canvas rotation turns
            // clockwise on screen, so the line runs from top-left to bottom-right.
            if (mUsePositiveDiagonal) {
                mRotation = rotateAngle;
            } else if (mUseAntiDiagonal) {
                // The negated angle tilts the line the other way, from bottom-left to top-right.
                mRotation = -rotateAngle;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

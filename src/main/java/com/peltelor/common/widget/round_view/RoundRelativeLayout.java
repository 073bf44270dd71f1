/*
 * A RelativeLayout that builds its own background as a StateListDrawable over three
 * GradientDrawables: default, pressed and disabled, configured by XML attributes. Construction
 * runs initStyles to copy the attributes into fields, then initType to paint each GradientDrawable
 * and add it to the selector. All states share one stroke width and one set of corner radii, while
 * each state has its own fill and stroke color resource.
 */
package com.peltelor.common.widget.round_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.peltelor.common.R;

public class RoundRelativeLayout extends RelativeLayout {

    private GradientDrawable noGd = new GradientDrawable();//默认背景
    private GradientDrawable yesGd = new GradientDrawable();//点击效果背景
    private GradientDrawable enabledGd = new GradientDrawable();//不可用背景

    /**
     * Receives the state entries once in initType and becomes the view background.
     */
    private StateListDrawable selector = new StateListDrawable();


    /**
     * Decides whether a pressed look is registered and whether the layout is forced clickable.
     */
    private boolean isSelector = false;

    private int leftTopRadius = 0;//左上圆角角度
    private int leftBottomRadius = 0;//左下圆角角度
    private int rightTopRadius = 0;//右上圆角角度
    private int rightBottomRadius = 0;//右下圆角角度
    private int radius = 0;//四个角统一角度

    private int noColor = R.color.color_white;//默认背景颜色
    private int noStrokeColor = R.color.transparent;//默认背景边框颜色


    private int yesColor = R.color.color_white;//点击效果背景颜色
    private int yesStrokeColor = R.color.transparent;//点击效果边框颜色

    private int enabledColor = R.color.color_white;//不可用背景颜色
    private int enabledStrokeColor = R.color.transparent;//不可用背景颜色边框颜色

    private int lineStrokeWidth = 0;//边框宽度

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Every attribute falls back to the same value as its field initializer. Color attributes are
     * read as resource ids, not color ints; they are resolved later with ContextCompat.getColor.
     * Because the TypedArray is recycled as the last step, any new attribute read must go before
     * it.
     */
    private void initStyles(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundRelativeLayout, defStyle, 0);
        isSelector = typedArray.getBoolean(R.styleable.RoundRelativeLayout_is_selector, false);
        // Dimension attributes are converted to whole pixels, so 4dp on a density-2 screen becomes
        // 8.
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_left_top_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_left_bottom_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_right_top_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_right_bottom_radius, 0);
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_radius, 0);

        noColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_no_color, R.color.color_white);
        noStrokeColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_no_stroke_color, R.color.transparent);

        yesColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_yes_color, R.color.color_white);
        yesStrokeColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_yes_stroke_color, R.color.transparent);

        enabledColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_enabled_color, R.color.color_white);
        enabledStrokeColor = typedArray.getResourceId(R.styleable.RoundRelativeLayout_enabled_stroke_color, R.color.transparent);

        lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_stroke_line_width, 0);
        typedArray.recycle();
    }

    /**
     * Depends on initStyles having run first, since it uses the fields that method sets.
     */
    private void initType(Context context) {
        if (isSelector) {//有效果
            setYesState(context);
            setNoState(context);
            setEnabledState(context);

            // Without this the layout would not react to touches with the pressed state, and yesGd
            // would never be drawn.
            this.setClickable(true);

            // The selector picks the first entry whose states match the view. Pressed is checked
            // before disabled, and the empty state set is a catch-all, so it has to stay last.
            selector.addState(new int[]{android.R.attr.state_pressed}, yesGd);
            selector.addState(new int[]{-android.R.attr.state_enabled}, enabledGd);
            selector.addState(new int[]{}, noGd);

            this.setBackgroundDrawable(selector);
        } else {
            setNoState(context);
            setEnabledState(context);

            // Without a pressed entry, the only change on screen is between enabled (noGd) and
            // disabled (enabledGd).
            selector.addState(new int[]{-android.R.attr.state_enabled}, enabledGd);
            selector.addState(new int[]{}, noGd);

            this.setBackgroundDrawable(selector);
        }

    }

    private void setEnabledState(Context context) {
        enabledGd.setColor(ContextCompat.getColor(context, enabledColor));
        enabledGd.setStroke(lineStrokeWidth, ContextCompat.getColor(context, enabledStrokeColor));

        setRadius(enabledGd, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
    }

    private void setNoState(Context context) {
        noGd.setColor(ContextCompat.getColor(context, noColor));
        noGd.setStroke(lineStrokeWidth, ContextCompat.getColor(context, noStrokeColor));

        setRadius(noGd, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
    }

    /**
     * The uniform radius field wins whenever it is nonzero. Otherwise per-corner radii are applied
     * only if at least one is nonzero, leaving square corners when all are zero. The array holds
     * x,y pairs for top-left, top-right, bottom-right and bottom-left, so rightBottomRadius 6
     * alone gives {0,0,0,0,6,6,0,0}.
     */
    private void setRadius(GradientDrawable gGradientDrawable, int leftTopRadius, int leftBottomRadius, int rightBottomRadius, int rightTopRadius) {
        if (radius != 0) {
            gGradientDrawable.setCornerRadius(radius);
        } else if (leftTopRadius != 0 || leftBottomRadius != 0 || rightTopRadius != 0 || rightBottomRadius != 0) {
            gGradientDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        }
    }

    private void setYesState(Context context) {
        yesGd.setColor(ContextCompat.getColor(context, yesColor));
        yesGd.setStroke(lineStrokeWidth, ContextCompat.getColor(context, yesStrokeColor));
        setRadius(yesGd, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass through here, so attribute reading and background setup run
     * exactly once, in that order.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyles(context, attrs, defStyle);
        initType(context);
    }
}

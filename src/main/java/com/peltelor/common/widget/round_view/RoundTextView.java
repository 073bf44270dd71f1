/*
 * Builds its background once, when the three-argument constructor runs. initStyles copies XML
 * attributes into fields; initType turns them into colored, stroked, rounded GradientDrawables
 * registered in one StateListDrawable. Later changes to the fields do not rebuild it. is_selector
 * decides whether a pressed drawable is added.
 */
package com.peltelor.common.widget.round_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltelor.common.R;

/**
 * Text view whose background is a StateListDrawable of rounded GradientDrawables, built once
 * from XML attributes in the constructor.
 */
public class RoundTextView extends TextView {

    private GradientDrawable noGd = new GradientDrawable();//默认背景
    private GradientDrawable yesGd = new GradientDrawable();//点击效果背景
    private GradientDrawable enabledGd = new GradientDrawable();//不可用背景

    private StateListDrawable selector = new StateListDrawable();


    private boolean isSelector = false;

    private int leftTopRadius = 0;//左上圆角角度
    private int leftBottomRadius = 0;//左下圆角角度
    private int rightTopRadius = 0;//右上圆角角度
    private int rightBottomRadius = 0;//右下圆角角度
    private int radius = 0;//四个角统一角度

    /**
     * The color fields hold color resource IDs, resolved with ContextCompat.getColor when the
     * drawables are built. getResourceId returns the default when an attribute is not a resource
     * reference, so a literal color falls back to white or transparent.
     */
    private int noColor = R.color.color_white;//默认背景颜色
    private int noStrokeColor = R.color.transparent;//默认背景边框颜色


    private int yesColor = R.color.color_white;//点击效果背景颜色
    private int yesStrokeColor = R.color.transparent;//点击效果边框颜色

    private int enabledColor = R.color.color_white;//不可用背景颜色
    private int enabledStrokeColor = R.color.transparent;//不可用背景颜色边框颜色

    private int lineStrokeWidth = 0;//边框宽度

    public RoundTextView(Context context) {
        this(context, null);
    }

    private void initStyles(Context context, AttributeSet attributeSet, int defStyle) {
        // defStyle is the theme attribute passed in, textViewStyle for the shorter constructors.
        // No default style resource is given.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundTextView, defStyle, 0);
        isSelector = typedArray.getBoolean(R.styleable.RoundTextView_is_selector, false);
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_left_top_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_left_bottom_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_right_top_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_right_bottom_radius, 0);
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_radius, 0);

        noColor = typedArray.getResourceId(R.styleable.RoundTextView_no_color, R.color.color_white);
        noStrokeColor = typedArray.getResourceId(R.styleable.RoundTextView_no_stroke_color, R.color.transparent);

        yesColor = typedArray.getResourceId(R.styleable.RoundTextView_yes_color, R.color.color_white);
        yesStrokeColor = typedArray.getResourceId(R.styleable.RoundTextView_yes_stroke_color, R.color.transparent);

        enabledColor = typedArray.getResourceId(R.styleable.RoundTextView_enabled_color, R.color.color_white);
        enabledStrokeColor = typedArray.getResourceId(R.styleable.RoundTextView_enabled_stroke_color, R.color.transparent);

        lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_stroke_line_width, 0);
        typedArray.recycle();
    }

    private void initType(Context context) {
        if (isSelector) {//有效果
            setYesState(context);
            setNoState(context);
            setEnabledState(context);

            // Only a clickable view gets the pressed state, so the pressed drawable shows even
            // without a click listener.
            this.setClickable(true);

            // StateListDrawable picks the first matching entry, and the empty set matches every
            // state, so it goes last. A pressed view gets yesGd, a disabled one enabledGd, and
            // anything else noGd.
            selector.addState(new int[]{android.R.attr.state_pressed}, yesGd);
            selector.addState(new int[]{-android.R.attr.state_enabled}, enabledGd);
            selector.addState(new int[]{}, noGd);

            this.setBackgroundDrawable(selector);
        } else {
            // Without is_selector no pressed drawable exists, so pressing changes nothing visible.
            setNoState(context);
            setEnabledState(context);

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
     * Parameters run left-top, left-bottom, right-bottom, right-top, as every caller passes them,
     * while the radii array runs clockwise from top-left in x,y pairs. A nonzero radius field
     * overrides all four corners. If all are zero, no corner call is made and the corners stay
     * square.
     */
    private void setRadius(GradientDrawable gGradientDrawable, int leftTopRadius, int leftBottomRadius, int rightBottomRadius, int rightTopRadius) {
        if (radius != 0) {
            gGradientDrawable.setCornerRadius(radius);
        } else if (leftTopRadius != 0 || leftBottomRadius != 0 || rightTopRadius != 0 || rightBottomRadius != 0) {
            // With radius 0 and left_top and right_top both 8, this gives {8,8,8,8,0,0,0,0},
            // rounding only the top corners.
            gGradientDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        }
    }

    private void setYesState(Context context) {
        yesGd.setColor(ContextCompat.getColor(context, yesColor));
        yesGd.setStroke(lineStrokeWidth, ContextCompat.getColor(context, yesStrokeColor));
        setRadius(yesGd, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styles must be read first, because initType builds the drawables from these fields.
        initStyles(context, attrs, defStyle);
        initType(context);
    }
}

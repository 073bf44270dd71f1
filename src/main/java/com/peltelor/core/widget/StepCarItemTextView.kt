/*
 * A two-part row that inflates a layout with a name TextView and a value TextView into this
 * LinearLayout, then styles both from ItemTextView attributes. The left and right sides each read
 * text, color, size and margin and apply them to the TextView found by id. A size or margin of 0
 * keeps the layout's own value, while the text and color are always applied. setRightText later
 * replaces only the value text.
 */
package com.peltelor.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.core.R

class StepCarItemTextView : LinearLayout {

    /**
     * Only the XML constructor exists. Inflating with attachToRoot true adds the children first,
     * so the findViewById calls in initView can find them.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_step_car_item_textview, this, true)
        initView(context, attrs)
    }

    /**
     * The lint check expects the styleable name to match the class name; this class reads the
     * ItemTextView styleable instead.
     */
    @SuppressLint("CustomViewStyleable")
    private fun initView(ctx: Context?, attrs: AttributeSet?) {
        // Without attributes, the inflated layout's texts and styles stay unchanged.
        if (ctx != null && attrs != null) {
            val obtainStyledAttributes =
                ctx.obtainStyledAttributes(attrs, R.styleable.ItemTextView)
            val leftText =
                obtainStyledAttributes.getString(R.styleable.ItemTextView_itvLeftText) ?: ""

            findViewById<TextView>(R.id.tv_info_item_name)?.text = leftText
            val leftTextColor = obtainStyledAttributes.getColor(
                R.styleable.ItemTextView_itvLeftTextColor, Color.parseColor("#FF1B1B1B")
            )
            // Returns whole pixels, and the default 0 stands for "not set".
            val leftTextSize =
                obtainStyledAttributes.getDimensionPixelOffset(
                    R.styleable.ItemTextView_itvLeftTextSize,
                    0
                )
            val leftTextMargin =
                obtainStyledAttributes.getDimensionPixelOffset(
                    R.styleable.ItemTextView_itvLeftTextMargin,
                    0
                )
            // The margin is applied only when it is positive and the params support margins. The
            // same value goes on both sides, and reassigning the params applies the change.
            val layoutParams = findViewById<TextView>(R.id.tv_info_item_name)?.layoutParams
            if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams && leftTextMargin > 0) {
                layoutParams.leftMargin = leftTextMargin
                layoutParams.rightMargin = leftTextMargin
                val findViewById = findViewById<TextView>(R.id.tv_info_item_name)
                if (findViewById != null) {
                    findViewById.layoutParams = layoutParams
                }
            }
            // COMPLEX_UNIT_PX because the dimension is already in pixels; the default sp unit
            // would scale it again.
            if (leftTextSize > 0) {
                findViewById<TextView>(R.id.tv_info_item_name)?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, leftTextSize.toFloat())
            }
            // The color is applied even when unset, using the fallback.
            findViewById<TextView>(R.id.tv_info_item_name)?.setTextColor(leftTextColor)
            val rightText =
                obtainStyledAttributes.getString(R.styleable.ItemTextView_itvRightText) ?: ""
            findViewById<TextView>(R.id.tv_info_item_value)?.text = rightText
            val rightTextColor = obtainStyledAttributes.getColor(
                R.styleable.ItemTextView_itvRightTextColor,
                Color.parseColor("#ff969696")
            )
            val rightTextSize =
                obtainStyledAttributes.getDimensionPixelOffset(
                    R.styleable.ItemTextView_itvRightTextSize,
                    0
                )
            // The right side repeats the left side's steps on the value TextView.
            val rightLayoutParams = findViewById<TextView>(R.id.tv_info_item_value)?.layoutParams
            val rightTextMargin =
                obtainStyledAttributes.getDimensionPixelOffset(
                    R.styleable.ItemTextView_itvRightTextMargin,
                    0
                )
            if (rightLayoutParams != null && rightLayoutParams is ViewGroup.MarginLayoutParams && rightTextMargin > 0) {
                rightLayoutParams.leftMargin = rightTextMargin
                rightLayoutParams.rightMargin = rightTextMargin
                val findViewById = findViewById<TextView>(R.id.tv_info_item_value)
                if (findViewById != null) {
                    findViewById.layoutParams = rightLayoutParams
                }
            }
            if (rightTextSize > 0) {
                findViewById<TextView>(R.id.tv_info_item_value)?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, rightTextSize.toFloat())
            }
            findViewById<TextView>(R.id.tv_info_item_value)?.setTextColor(rightTextColor)

            // Recycled only after both sides have read their attributes.
            obtainStyledAttributes.recycle()
        }
    }

    /**
     * A null str leaves the value TextView empty.
     */
    fun setRightText(str: String?) {
        findViewById<TextView>(R.id.tv_info_item_value)?.text = str
    }
}

/*
 * Collects the layout, colour and text settings for the histogram info popup through public fields
 * and chainable setters, then hands itself to DrawInfoHelper in build. The helper copies the paint
 * sizes, colours, bold flags and background shadow settings once, when it is created. It reads the
 * padding, row size and gap fields again on every draw from this same object. Changing a field
 * after build therefore moves the layout without changing the paints or the background.
 */
package com.peltelor.common.widget.chart.histogram.horizontal

import android.graphics.Color
import androidx.annotation.ColorInt

class DrawInfoBuilder {
    /**
     * The four paddings sit inside the shadow. The popup width is the widest text line plus 2 ×
     * shadowSize plus paddingLeft and paddingRight.
     */
    var paddingLeft = 36f
    var paddingRight: Float = 36f
    var paddingTop: Float = 36f
    var paddingBottom: Float = 36f

    @ColorInt
    var contentBgColor: Int = Color.WHITE
    var titleTextSize: Float = 36f
    var titleTextBold = true

    @ColorInt
    var titleTextColor: Int = Color.BLACK
    /**
     * This is the vertical gap between the title row and the total row below it.
     */
    var titleToBottom: Float = 36f
    /**
     * Used both as the row text size and as each row's height when the popup height is computed.
     */
    var itemTextSize: Float = 36f

    @ColorInt
    var itemTextColor: Int = Color.WHITE
    /**
     * This is the gap between consecutive rows, and the height sum drops one gap after the last
     * row.
     */
    var itemTextPadding = 12f
    /**
     * Corner radius and shadow size go to ShadowConfig for the background. shadowSize is also
     * added on each side of the popup's width and height, so 24 adds 48 to both.
     */
    var rectRadius: Int = 6
    var shadowSize: Int = 24
    var itemTextBold: Boolean = true


    var totalTitleTextSize: Float = 36f

    @ColorInt
    var totalTitleTextColor: Int = Color.WHITE
    var totalTitleTextBold: Boolean = false
    var totalContentTextSize: Float = 36f

    @ColorInt
    var totalContentTextColor: Int = Color.WHITE
    var totalContentTextBold: Boolean = false

    /**
     * 内容区域左侧padding
     */
    fun paddingLeft(paddingLeft: Float): DrawInfoBuilder {
        this.paddingLeft = paddingLeft
        return this;
    }


    /**
     * 内容区域右侧padding
     */
    fun paddingRight(paddingRight: Float): DrawInfoBuilder {
        this.paddingRight = paddingRight
        return this;
    }


    /**
     * 内容区域顶部padding
     */
    fun paddingTop(paddingTop: Float): DrawInfoBuilder {
        this.paddingTop = paddingTop
        return this;
    }


    /**
     * 内容区域底部padding
     */
    fun paddingBottom(paddingBottom: Float): DrawInfoBuilder {
        this.paddingBottom = paddingBottom
        return this;
    }


    /**
     * 内容区域背景颜色
     */
    fun contentBgColor(@ColorInt contentBgColor: Int): DrawInfoBuilder {
        this.contentBgColor = contentBgColor
        return this;
    }


    /**
     * 主title大小
     */
    fun titleTextSize(titleTextSize: Float): DrawInfoBuilder {
        this.titleTextSize = titleTextSize
        return this;
    }


    /**
     * 主title是否加粗
     */
    fun titleTextBold(titleTextBold: Boolean): DrawInfoBuilder {
        this.titleTextBold = titleTextBold
        return this;
    }


    /**
     * 主title颜色
     */
    fun titleTextColor(@ColorInt titleTextColor: Int): DrawInfoBuilder {
        this.titleTextColor = titleTextColor
        return this;
    }


    /**
     * 主title距离底部距离大小
     */
    fun titleToBottom(titleToBottom: Float): DrawInfoBuilder {
        this.titleToBottom = titleToBottom
        return this;
    }


    /**
     * 子项内容大小
     */
    fun itemTextSize(itemTextSize: Float): DrawInfoBuilder {
        this.itemTextSize = itemTextSize
        return this;
    }


    /**
     * 子项内容颜色
     */
    fun itemTextColor(itemTextColor: Int): DrawInfoBuilder {
        this.itemTextColor = itemTextColor
        return this;
    }


    /**
     * 子项之间padding
     */
    fun itemTextPadding(itemTextPadding: Float): DrawInfoBuilder {
        this.itemTextPadding = itemTextPadding
        return this;
    }


    /**
     * 圆角弧度
     */
    fun rectRadius(rectRadius: Int): DrawInfoBuilder {
        this.rectRadius = rectRadius
        return this;
    }


    /**
     * 阴影大小
     */
    fun shadowSize(shadowSize: Int): DrawInfoBuilder {
        this.shadowSize = shadowSize
        return this;
    }


    /**
     * 子项内容是否加粗
     */
    fun itemTextBold(itemTextBold: Boolean): DrawInfoBuilder {
        this.itemTextBold = itemTextBold
        return this;
    }


    /**
     * 总量标题大小
     */
    fun totalTitleTextSize(totalTitleTextSize: Float): DrawInfoBuilder {
        this.totalTitleTextSize = totalTitleTextSize
        return this;
    }


    /**
     * 总量标题颜色
     */
    fun totalTitleTextColor(totalTitleTextColor: Int): DrawInfoBuilder {
        this.totalTitleTextColor = totalTitleTextColor
        return this;
    }


    /**
     * 总量标题文字是否加粗
     */
    fun totalTitleTextBold(totalTitleTextBold: Boolean): DrawInfoBuilder {
        this.totalTitleTextBold = totalTitleTextBold
        return this;
    }


    /**
     * 总量大小
     */
    fun totalContentTextSize(totalContentTextSize: Float): DrawInfoBuilder {
        this.totalContentTextSize = totalContentTextSize
        return this;
    }


    /**
     * 总量颜色
     */
    fun totalContentTextColor(totalContentTextColor: Int): DrawInfoBuilder {
        this.totalContentTextColor = totalContentTextColor
        return this;
    }


    /**
     * 总量展示文字是否加粗
     */
    fun totalContentTextBold(totalContentTextBold: Boolean): DrawInfoBuilder {
        this.totalContentTextBold = totalContentTextBold
        return this;
    }


    /**
     * Each call creates a new helper that keeps a reference to this builder rather than a copy of
     * its values.
     */
    fun build(): DrawInfoHelper {
        return DrawInfoHelper(this)
    }
}

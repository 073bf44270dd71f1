/*
 * Gathers chart layout and style settings through chained setters, each storing its argument in
 * the matching public field and returning the same builder. Settings cover outer padding, content
 * background, title text, bar text and shape, and the total labels. Every field has a default, so
 * only the values that differ need setting. build() passes the builder itself to a new
 * DrawInfoHelper2.
 */
package com.peltelor.common.widget.chart.histogram.horizontal2

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * 绘制构造器 根据属性外部自行完成
 */
class DrawInfoBuilder2 {

    // ----------外边距属性----------

    fun paddingLeft(paddingLeft: Float): DrawInfoBuilder2 {
        // Returning this lets calls chain, e.g. paddingLeft(10f).paddingTop(20f).build().
        this.paddingLeft = paddingLeft
        return this
    }

    fun paddingRight(paddingRight: Float): DrawInfoBuilder2 {
        this.paddingRight = paddingRight
        return this
    }

    fun paddingTop(paddingTop: Float): DrawInfoBuilder2 {
        this.paddingTop = paddingTop
        return this
    }

    fun paddingBottom(paddingBottom: Float): DrawInfoBuilder2 {
        this.paddingBottom = paddingBottom
        return this
    }

    /**
     * The padding fields are public vars, so they can also be assigned directly without the fluent
     * setters; all four start at 36.
     */
    var paddingLeft = 36f

    var paddingRight = 36f

    var paddingTop = 36f

    var paddingBottom = 36f

    // ----------内容区域属性----------

    fun contentBgColor(@ColorInt contentBgColor: Int): DrawInfoBuilder2 {
        this.contentBgColor = contentBgColor
        return this
    }

    /**
     * The fill colour for the content area is a packed ARGB int and is white unless changed.
     */
    var contentBgColor = Color.WHITE

    // ----------头部区域属性----------

    fun titleTextSize(titleTextSize: Float): DrawInfoBuilder2 {
        this.titleTextSize = titleTextSize
        return this
    }

    fun titleTextBold(titleTextBold: Boolean): DrawInfoBuilder2 {
        this.titleTextBold = titleTextBold
        return this
    }

    fun titleTextColor(@ColorInt titleTextColor: Int): DrawInfoBuilder2 {
        this.titleTextColor = titleTextColor
        return this
    }

    fun titleToBottom(titleToBottom: Float): DrawInfoBuilder2 {
        this.titleToBottom = titleToBottom
        return this
    }

    /**
     * The title defaults to size 36, bold and black.
     */
    var titleTextSize: Float = 36f
    var titleTextBold: Boolean = true

    var titleTextColor: Int = Color.BLACK

    var titleToBottom: Float = 36f // 头部区域底部距离矩形头部区域的距离

    // ----------矩形区域属性----------

    fun itemTextSize(itemTextSize: Float): DrawInfoBuilder2 {
        this.itemTextSize = itemTextSize
        return this
    }

    fun itemTextColor(itemTextColor: Int): DrawInfoBuilder2 {
        this.itemTextColor = itemTextColor
        return this
    }

    fun itemTextPadding(itemTextPadding: Float): DrawInfoBuilder2 {
        this.itemTextPadding = itemTextPadding
        return this
    }

    /**
     * The corner radius is an Int, unlike the Float text and padding sizes, and defaults to 6.
     */
    fun rectRadius(rectRadius: Int): DrawInfoBuilder2 {
        this.rectRadius = rectRadius
        return this
    }

    /**
     * Like rectRadius, the shadow size takes an Int; it defaults to 24.
     */
    fun shadowSize(shadowSize: Int): DrawInfoBuilder2 {
        this.shadowSize = shadowSize
        return this
    }

    fun itemTextBold(itemTextBold: Boolean): DrawInfoBuilder2 {
        this.itemTextBold = itemTextBold
        return this
    }

    /**
     * Bar label text defaults to size 36, white, 12 padding and bold.
     */
    var itemTextSize: Float = 36f
    var itemTextColor: Int = Color.WHITE
    var itemTextPadding: Float = 12f
    var rectRadius: Int = 6

    var shadowSize: Int = 24 // 阴影半径

    var itemTextBold = true

    // ----------底部区域属性----------

    fun totalTitleTextSize(totalTitleTextSize: Float): DrawInfoBuilder2 {
        this.totalTitleTextSize = totalTitleTextSize
        return this
    }

    fun totalTitleTextBold(totalTitleTextBold: Boolean): DrawInfoBuilder2 {
        this.totalTitleTextBold = totalTitleTextBold
        return this
    }

    fun totalTitleTextColor(totalTitleTextColor: Int): DrawInfoBuilder2 {
        this.totalTitleTextColor = totalTitleTextColor
        return this
    }

    fun totalContentTextSize(totalContentTextSize: Float): DrawInfoBuilder2 {
        this.totalContentTextSize = totalContentTextSize
        return this
    }

    fun totalContentTextBold(totalContentTextBold: Boolean): DrawInfoBuilder2 {
        this.totalContentTextBold = totalContentTextBold
        return this
    }

    fun totalContentTextColor(totalContentTextColor: Int): DrawInfoBuilder2 {
        this.totalContentTextColor = totalContentTextColor
        return this
    }

    /**
     * Both the total title and the total content default to size 36, not bold, and white.
     */
    var totalTitleTextSize: Float = 36f
    var totalTitleTextBold: Boolean = false
    var totalTitleTextColor: Int = Color.WHITE
    var totalContentTextSize: Float = 36f
    var totalContentTextBold: Boolean = false
    var totalContentTextColor: Int = Color.WHITE

    /**
     * Each call creates a new DrawInfoHelper2 that receives this same builder instance.
     */
    fun build(): DrawInfoHelper2 {
        return DrawInfoHelper2(this)
    }
}

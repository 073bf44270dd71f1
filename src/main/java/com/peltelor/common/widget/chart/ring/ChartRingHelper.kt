/*
 * Lays out the leader lines and label boxes of a ring chart in two passes.
 * firstCalculatePointLocation sorts items into four lists by the angle at the middle of each
 * segment. It then places each item's three bend points and text rectangle relative to a centre at
 * (0, 0), stacking labels so that neighbours in a list stay itemPadding apart. The two height
 * getters read those centre-relative rectangles to report how far labels reach above and below the
 * centre, so they must run before secondCalculatePointLocation, which shifts everything by the
 * real centre. The four lists are shared state and are rebuilt on each first pass.
 */
package com.peltelor.common.widget.chart.ring

import android.graphics.Paint
import com.peltelor.common.widget.chart.utils.MathUtils
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.tan

/**
 *    desc   : 数据统计图表圆环图帮助类
 */
class ChartRingHelper {

    /**
     * Mid-angles in [-90, 0] go to mFirstList, (0, 90] to mSecondList, (90, 180] to mThirdList and
     * all others to mFourthList. The first and third lists are built by inserting at the front, so
     * they hold items in reverse of the order they were classified.
     */
    private val mFirstList = ArrayList<ChartRingItem>()
    private val mSecondList = ArrayList<ChartRingItem>()
    private val mThirdList = ArrayList<ChartRingItem>()
    private val mFourthList = ArrayList<ChartRingItem>()

    /**
     * 取出圆环圆周上  第一个点的坐标
     * @param item ChartRingItem
     * @param radius Float
     */
    private fun calculateFirstPointAndPart(item: ChartRingItem, radius: Float) {
        val middleAngle = item.startAngle + item.swipeAngle / 2f
        // Example: startAngle 30 and swipeAngle 40 give a mid-angle of 50, which falls in (0, 90]
        // and is appended to mSecondList.
        when {
            // 第一象限和第四象限的分界线
            middleAngle >= -90 && middleAngle <= 0 -> {
                mFirstList.add(0, item)
            }
            // 第二象限
            middleAngle > 0 && middleAngle <= 90 -> {
                mSecondList.add(item)
            }
            // 第二象限和第三象限的分界线
            middleAngle > 90 && middleAngle <= 180 -> {
                mThirdList.add(0, item)
            }
            // 第三象限
            else -> {
                mFourthList.add(item)
            }
        }
        // The first point is computed around origin (0, 0), so it stays centre-relative until
        // secondCalculatePointLocation adds the real centre.
        item.firstPoint = MathUtils.getPointF(0f, 0f, radius, middleAngle)
    }

    /**
     * 计算第一象限且在中线和第四象限中线之间的图形第二点坐标
     * @param textPaint Paint?
     * @param leftRightSpaceSize Float
     * @param textLinePadding Float
     * @param itemPadding Float
     * @param halfTextSize Float
     */
    private fun firstCalculateFirstListPoints(
        textPaint: Paint?,
        leftRightSpaceSize: Float,
        textLinePadding: Float,
        itemPadding: Float,
        halfTextSize: Float
    ) {
        val size = mFirstList.size
        if (size <= 0) {
            return
        }

        for (index in 0 until size) {
            // Index 0 has no predecessor, so the first label in this list keeps its computed
            // height, and later labels are stacked relative to it.
            val lastItem = if (index == 0) null else mFirstList[index - 1]
            val item = mFirstList[index]

            // 计算文本宽
            val textWidth = textPaint?.measureText("${item.title} ${item.value}") ?: 0f

            val middleAngle = item.startAngle + item.swipeAngle / 2f
            // 计算文本线条的宽度，三等分 （实际点（折点）-> 第一点 --三等分-- 第二点（折点）-> 第三点（文本））
            val partWidth = (leftRightSpaceSize - textWidth - textLinePadding).absoluteValue / 3f
            // Within 45 degrees of horizontal, the bend moves a full partWidth right and follows
            // the mid-angle's slope: at -30 degrees with partWidth 18, y changes by tan(-30°) × 18
            // ≈ -10.4, which is upward.
            if (middleAngle >= -45) {
                item.secondPoint.x = item.firstPoint.x + partWidth
                item.secondPoint.y =
                    item.firstPoint.y + tan(Math.toRadians(middleAngle.toDouble())).toFloat() * partWidth
            } else {
                // Steeper angles move a full partWidth up instead and take x from the slope: at
                // -60 degrees, x grows by 18 / tan(60°) ≈ 10.4.
                item.secondPoint.y = item.firstPoint.y - partWidth
                // A straight-up mid-angle keeps x unchanged, so the division by tan is skipped
                // there.
                item.secondPoint.x = if (middleAngle == -90f) {
                    item.firstPoint.x
                } else {
                    item.firstPoint.x - partWidth / tan(Math.toRadians(middleAngle.toDouble())).toFloat()
                }
            }
            if (lastItem != null) {
                // space is negative when this label's text bottom (secondPoint.y + halfTextSize)
                // would come within itemPadding of the previous label's top. Adding it lifts the
                // bend just enough; for example, a space of -5 moves y up by 5.
                val space = lastItem.textRect.top - halfTextSize - itemPadding - item.secondPoint.y
                if (space < 0) {
                    item.secondPoint.y += space
                }
            }

            // The third point ends a horizontal segment of length partWidth; the text starts
            // textLinePadding to its right and is centred vertically on that line, with a height
            // equal to textSize.
            item.thirdPoint.x = item.secondPoint.x + partWidth
            item.thirdPoint.y = item.secondPoint.y

            item.textRect.left = item.thirdPoint.x + textLinePadding
            item.textRect.right = item.textRect.left + textWidth

            item.textRect.top = item.thirdPoint.y - halfTextSize
            item.textRect.bottom = item.thirdPoint.y + halfTextSize
        }
    }

    /**
     * 计算第三象限且在中线和第二象限中线之间的图形第二点坐标
     * @param previousLastDrawItem ChartRingItem?
     * @param textPaint Paint?
     * @param leftRightSpaceSize Float
     * @param textLinePadding Float
     * @param itemPadding Float
     * @param halfTextSize Float
     */
    private fun firstCalculateFourthListPoints(
        previousLastDrawItem: ChartRingItem?,
        textPaint: Paint?,
        leftRightSpaceSize: Float,
        textLinePadding: Float,
        itemPadding: Float,
        halfTextSize: Float
    ) {
        val size = mFourthList.size
        if (size <= 0) {
            return
        }

        for (index in 0 until size) {
            // The first item is checked against previousLastDrawItem, which the caller passes as
            // mThirdList[0], so the upper-left labels start above that label.
            val lastItem = if (index == 0) previousLastDrawItem else mFourthList[index - 1]
            val item = mFourthList[index]

            // 计算文本宽
            val textWidth = textPaint?.measureText("${item.title} ${item.value}") ?: 0f

            // Subtracting 180 measures the angle from the leftward horizontal: a mid-angle of 200
            // becomes 20, so the bend moves partWidth left and tan(20°) × partWidth up.
            val middleAngle = item.startAngle + item.swipeAngle / 2f - 180f
            // 计算文本线条的宽度，三等分 （文本 -> 第三点 --三等分-- 第二点（折点）-> 第一点（实际点（折点已圆环相交））
            val partWidth = (leftRightSpaceSize - textWidth - textLinePadding).absoluteValue / 3f
            if (middleAngle <= 45) {
                item.secondPoint.x = item.firstPoint.x - partWidth
                item.secondPoint.y =
                    item.firstPoint.y - tan(Math.toRadians(middleAngle.toDouble())).toFloat() * partWidth
            } else {
                item.secondPoint.y = item.firstPoint.y - partWidth
                item.secondPoint.x = if (middleAngle == 90f) {
                    item.firstPoint.x
                } else {
                    item.firstPoint.x - partWidth / tan(Math.toRadians(middleAngle.toDouble())).toFloat()
                }
            }
            if (lastItem != null) {
                // This uses the same rule as the first list: labels are only ever lifted, so each
                // text bottom stays at least itemPadding above the previous label's top.
                val space = lastItem.textRect.top - itemPadding - item.secondPoint.y - halfTextSize
                if (space < 0) {
                    item.secondPoint.y += space
                }
            }

            // This is the mirrored layout: the horizontal segment runs left, and the text's right
            // edge sits textLinePadding to the left of the third point.
            item.thirdPoint.x = item.secondPoint.x - partWidth
            item.thirdPoint.y = item.secondPoint.y

            item.textRect.right = item.thirdPoint.x - textLinePadding
            item.textRect.left = item.textRect.right - textWidth

            item.textRect.top = item.thirdPoint.y - halfTextSize
            item.textRect.bottom = item.thirdPoint.y + halfTextSize
        }
    }

    /**
     * 计算第一象限且在中线和第二象限中线之间的图形第二点坐标
     * @param previousLastDrawItem ChartRingItem?
     * @param textPaint Paint?
     * @param leftRightSpaceSize Float
     * @param textLinePadding Float
     * @param itemPadding Float
     * @param halfTextSize Float
     */
    private fun firstCalculateSecondListPoints(
        previousLastDrawItem: ChartRingItem?,
        textPaint: Paint?,
        leftRightSpaceSize: Float,
        textLinePadding: Float,
        itemPadding: Float,
        halfTextSize: Float
    ) {
        val size = mSecondList.size
        if (size <= 0) {
            return
        }

        for (index in 0 until size) {
            // The first item is checked against previousLastDrawItem, passed as mFirstList[0], so
            // the lower-right labels start below that upper-right label.
            val lastItem = if (index == 0) previousLastDrawItem else mSecondList[index - 1]
            val item = mSecondList[index]

            // 计算文本宽
            val textWidth = textPaint?.measureText("${item.title} ${item.value}") ?: 0f

            val middleAngle = item.startAngle + item.swipeAngle / 2f
            // 计算文本线条的宽度，三等分 （实际点（折点）-> 第一点 --三等分-- 第二点（折点）-> 第三点（文本））
            val partWidth = (leftRightSpaceSize - textWidth - textLinePadding).absoluteValue / 3f
            // At 30 degrees with partWidth 18, the bend drops by tan(30°) × 18 ≈ 10.4. Beyond 45
            // degrees it drops a full partWidth and x follows the slope, with 90 handled without
            // dividing.
            if (middleAngle <= 45) {
                item.secondPoint.x = item.firstPoint.x + partWidth
                item.secondPoint.y =
                    item.firstPoint.y + tan(Math.toRadians(middleAngle.toDouble())).toFloat() * partWidth
            } else {
                item.secondPoint.y = item.firstPoint.y + partWidth
                item.secondPoint.x = if (middleAngle == 90f) {
                    item.firstPoint.x
                } else {
                    item.firstPoint.x + partWidth / tan(Math.toRadians(middleAngle.toDouble())).toFloat()
                }
            }
            if (lastItem != null) {
                // space is negative when this label's text top would come within itemPadding of
                // the previous label's bottom; subtracting it pushes the bend down. Labels in this
                // list therefore only move downward, and the last one has the largest bottom.
                val space = item.secondPoint.y - halfTextSize - itemPadding - lastItem.textRect.bottom
                if (space < 0) {
                    item.secondPoint.y -= space
                }
            }

            item.thirdPoint.x = item.secondPoint.x + partWidth
            item.thirdPoint.y = item.secondPoint.y

            item.textRect.left = item.thirdPoint.x + textLinePadding
            item.textRect.right = item.textRect.left + textWidth

            item.textRect.top = item.thirdPoint.y - halfTextSize
            item.textRect.bottom = item.thirdPoint.y + halfTextSize
        }
    }

    /**
     * 计算第二象限且在中线和第三象限中线之间的图形第二点坐标
     * @param textPaint Paint?
     * @param leftRightSpaceSize Float
     * @param textLinePadding Float
     * @param itemPadding Float
     * @param halfTextSize Float
     */
    private fun firstCalculateThirdListPoints(
        textPaint: Paint?,
        leftRightSpaceSize: Float,
        textLinePadding: Float,
        itemPadding: Float,
        halfTextSize: Float
    ) {
        val size = mThirdList.size
        if (size <= 0) {
            return
        }

        for (index in 0 until size) {
            // No predecessor is passed in, so the first label in this list is never moved.
            val lastItem = if (index == 0) null else mThirdList[index - 1]
            val item = mThirdList[index]

            // 计算文本宽
            val textWidth = textPaint?.measureText("${item.title} ${item.value}") ?: 0f

            // The angle is measured from the leftward horizontal: a mid-angle of 120 becomes 60
            // and takes the steep branch, so the bend moves partWidth down and partWidth /
            // tan(60°) ≈ 0.58 × partWidth left.
            val middleAngle = 180 - (item.startAngle + item.swipeAngle / 2f)
            // 计算文本线条的宽度，三等分 （文本 -> 第三点 --三等分-- 第二点（折点）-> 第一点（实际点（折点已圆环相交））
            val partWidth = (leftRightSpaceSize - textWidth - textLinePadding).absoluteValue / 3f
            if (middleAngle <= 45) {
                item.secondPoint.x = item.firstPoint.x - partWidth
                item.secondPoint.y =
                    item.firstPoint.y + tan(Math.toRadians(middleAngle.toDouble())).toFloat() * partWidth
            } else {
                item.secondPoint.y = item.firstPoint.y + partWidth
                item.secondPoint.x = if (middleAngle == 90f) {
                    item.firstPoint.x
                } else {
                    item.firstPoint.x - partWidth / tan(Math.toRadians(middleAngle.toDouble())).toFloat()
                }
            }
            if (lastItem != null) {
                // This uses the same downward stacking rule as the second list.
                val space = item.secondPoint.y - halfTextSize - itemPadding - lastItem.textRect.bottom
                if (space < 0) {
                    item.secondPoint.y -= space
                }
            }

            item.thirdPoint.x = item.secondPoint.x - partWidth
            item.thirdPoint.y = item.secondPoint.y

            item.textRect.right = item.thirdPoint.x - textLinePadding
            item.textRect.left = item.textRect.right - textWidth

            item.textRect.top = item.thirdPoint.y - halfTextSize
            item.textRect.bottom = item.thirdPoint.y + halfTextSize
        }
    }

    /**
     * 计算每条数据连接圆环圆心和文本之间的折点位置信息和文本的位置信息
     * @param list ArrayList<ChartRingItem>?
     * @param radius Float
     * @param textPaint Paint?
     * @param textLinePadding Float
     * @param itemPadding Float
     * @param leftRightSpaceSize Float
     */
    fun firstCalculatePointLocation(
        list: ArrayList<ChartRingItem>?,
        radius: Float,
        textPaint: Paint?,
        textLinePadding: Float,
        itemPadding: Float,
        leftRightSpaceSize: Float
    ) {
        // The lists are cleared before returning, so the height getters report no labels.
        if (list.isNullOrEmpty()) {
            mFirstList.clear()
            mSecondList.clear()
            mThirdList.clear()
            mFourthList.clear()
            return
        }
        // With a null paint, halfTextSize is 0, so label rectangles have zero height and stacking
        // only keeps them itemPadding apart.
        val halfTextSize = (textPaint?.textSize ?: 0f) / 2f

        // 开始计算所有的点坐标，第一点为圆环圆周点，第二点为圆心和最终点中线上的点，第三点为文本部分的点
        mFirstList.clear()
        mSecondList.clear()
        mThirdList.clear()
        mFourthList.clear()
        val size = list.size
        // Every item gets its first point and list before any label is placed, because the later
        // passes walk whole lists.
        for (index in 0 until size) {
            val item = list[index]
            calculateFirstPointAndPart(item, radius)
        }

        // Order matters: the first list is placed before the second, and the third before the
        // fourth, because each later pass starts from the rectangle of the earlier list's element
        // 0.
        firstCalculateFirstListPoints(
            textPaint = textPaint,
            leftRightSpaceSize = leftRightSpaceSize,
            textLinePadding = textLinePadding,
            itemPadding = itemPadding,
            halfTextSize = halfTextSize
        )

        firstCalculateSecondListPoints(
            previousLastDrawItem = if (mFirstList.size > 0) mFirstList[0] else null,
            textPaint = textPaint,
            leftRightSpaceSize = leftRightSpaceSize,
            textLinePadding = textLinePadding,
            itemPadding = itemPadding,
            halfTextSize = halfTextSize
        )

        firstCalculateThirdListPoints(
            textPaint = textPaint,
            leftRightSpaceSize = leftRightSpaceSize,
            textLinePadding = textLinePadding,
            itemPadding = itemPadding,
            halfTextSize = halfTextSize
        )

        firstCalculateFourthListPoints(
            previousLastDrawItem = if (mThirdList.size > 0) mThirdList[0] else null,
            textPaint = textPaint,
            leftRightSpaceSize = leftRightSpaceSize,
            textLinePadding = textLinePadding,
            itemPadding = itemPadding,
            halfTextSize = halfTextSize
        )
    }

    /**
     * This reads centre-relative rectangles, so it gives meaningful results only between the two
     * calculate passes. The last element of each downward-stacked list has that list's largest
     * bottom, and an empty list counts as 0; for example, bottoms of 70 and 85 give 85.
     */
    fun getBottomHeightToCenterY(): Float {
        val mSecondList = this.mSecondList
        val mThirdList = this.mThirdList
        val bottom1 = if (mSecondList.isEmpty()) 0f else mSecondList.last().textRect.bottom
        val bottom2 = if (mThirdList.isEmpty()) 0f else mThirdList.last().textRect.bottom
        return max(bottom1, bottom2)
    }

    fun getTopHeightToCenterY(): Float {
        val mFirstList = this.mFirstList
        val mFourthList = this.mFourthList
        // Both values start at 0, so only tops above the centre (negative values) count; for
        // example, highest tops of -40 and -55 give 55.
        var top1 = 0f
        var top2 = 0f
        for (item in mFirstList) {
            if (item.textRect.top < top1) {
                top1 = item.textRect.top
            }
        }
        for (item in mFourthList) {
            if (item.textRect.top < top2) {
                top2 = item.textRect.top
            }
        }
        return max(top1.absoluteValue, top2.absoluteValue)
    }

    /**
     * This adds the centre to every coordinate, so it should run once per first pass, because a
     * second call shifts everything again. A null list leaves the items unchanged.
     */
    fun secondCalculatePointLocation(list: ArrayList<ChartRingItem>?, centerX: Float, centerY: Float) {
        if (list == null) {
            return
        }

        for (item in list) {
            item.firstPoint.x += centerX
            item.firstPoint.y += centerY

            item.secondPoint.x += centerX
            item.secondPoint.y += centerY

            item.thirdPoint.x += centerX
            item.thirdPoint.y += centerY

            item.textRect.left += centerX
            item.textRect.right += centerX
            item.textRect.top += centerY
            item.textRect.bottom += centerY
        }
    }

    companion object {
        private const val TAG = "ChartRingHelper"

        private const val RATIO_SECOND = 1f / 3f
        private const val RATIO_THIRD = 2f / 3f
    }
}

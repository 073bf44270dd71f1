/*
 * Lays out the callout labels of a pie chart: for every slice it finds an anchor on the ring, an
 * elbow point on a wider circle and the end of a horizontal leader line, plus the rectangles for
 * the slice's title and subtitle. The owner fills the public fields (list, paints, paddings,
 * radius, center, mDrawRect) and calls setLeftRightSpace before calculateCommentInfo, which
 * derives mOutRadius and then walks the list in order. Each slice's elbow is placed relative to
 * the previous slice's elbow, so slices in the same part are nudged apart instead of overlapping
 * and are clamped to mDrawRect. getPieTopHeight and getPieBottomHeight report the extra space
 * those labels need above and below the pie.
 */
package com.peltelor.common.widget.chart.pie

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.peltelor.common.widget.chart.ChartItem
import com.peltelor.common.widget.chart.utils.MathUtils
import com.peltelor.core.log.Logger

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class PieChartHelper {
    /**
     * Slices in drawing order; the placement of each item reads the one before it, so the order
     * matters.
     */
    var mList: ArrayList<ChartItem>? = null

    var mLeftRightSpace = 0f

    /**
     * 注释相关配置
     */
    var mCommentLineSize = 1f
    /**
     * Either paint may be null, in which case its text size and measured widths count as zero.
     */
    var mCommentTopTextPaint: Paint? = null
    var mCommentBottomTextPaint: Paint? = null
    var mCommentTopTextPadding = 0f
    var mCommentBottomTextPadding = 0f

    /**
     * 局部配置
     */
    var mRadius = 100f

    /**
     * The anchor point on the ring sits at mRadius plus half of this value from the center.
     */
    var mChartSize = 0f
    var mCenterX = 0f
    var mCenterY = 0f

    /**
     * 动态计算
     */
    var mOutRadius = 0f

    /**
     * 内容矩形框
     */
    var mDrawRect = RectF()

    private fun getCommentContentHeight(): Float {
        val topTextSize = mCommentTopTextPaint?.textSize ?: 0f
        val bottomTextSize = mCommentBottomTextPaint?.textSize ?: 0f
        return mCommentTopTextPadding * 2 + mCommentBottomTextPadding * 2 + topTextSize + bottomTextSize + mCommentLineSize
    }

    /**
     * Sets secondPoint (elbow), thirdPoint (line end), titleRect and subTitleRect of item; needs
     * firstPoint and partInChart already set and, for index > 0, the previous item already placed.
     */
    private fun getCommentContentLocation(dataList: ArrayList<ChartItem>, index: Int, item: ChartItem) {
        val topTextWidth = mCommentTopTextPaint?.measureText(item.title) ?: 0f
        val topTextSize = mCommentTopTextPaint?.textSize ?: 0f
        val bottomTextWidth = mCommentBottomTextPaint?.measureText(item.subTitle) ?: 0f
        val bottomTextSize = mCommentBottomTextPaint?.textSize ?: 0f
        // Half the line thickness, because the title sits above the line and the subtitle below
        // it.
        val lineSize = mCommentLineSize / 2f

        val commentWidth = max(topTextWidth, bottomTextWidth)
        val partInChart = item.partInChart

        // Space the label takes below the elbow (subtitle block) and above it (title block).
        val subContentHeight = lineSize + bottomTextSize + mCommentBottomTextPadding * 2
        val topContentHeight = lineSize + topTextSize + mCommentTopTextPadding * 2

        if (index == 0) {
            // With at most one slice in the -90 to -45 degree band, the first elbow goes on the
            // outer circle; otherwise it is pinned to the top of the view so the stacked labels
            // below it fit.
            if (getTopRightCount() <= 1) {
                item.setSecondPointValue(
                    MathUtils.getPointF(
                        mCenterX,
                        mCenterY,
                        mOutRadius,
                        item.startAngle + item.swipeAngle / 2f
                    )
                )
            } else {
                val point = PointF()
                point.x = item.firstPoint.x
                // Absolute y measured from zero: the title block height plus half the line, so the
                // title starts at the top edge.
                point.y = mCommentTopTextPadding * 2 + topTextSize + mCommentLineSize / 2f
                item.setSecondPointValue(point)
            }
        } else {
            val preItem = dataList[index - 1]
            val prePart = preItem.partInChart
            // Only labels in the same part can collide, so only they are pushed away from the
            // previous label.
            if (prePart == partInChart) {
                if (prePart == ChartItem.PART_1) {
                    //上面按照左右来
                    val middleAngle = item.startAngle + item.swipeAngle / 2f
                    val preItemRealY = preItem.secondPoint.y + subContentHeight

                    val point = MathUtils.getPointF(mCenterX, mCenterY, mOutRadius, middleAngle)
                    val topItemRealY = point.y - topContentHeight
                    // Negative delta is the overlap between the previous subtitle's bottom and
                    // this title's top, e.g. previous y 100 plus 20 gives 120, candidate y 130
                    // minus 25 gives 105, so delta is -15 and y moves to 145.
                    val delta = topItemRealY - preItemRealY

                    Logger.i(
                        TAG, "${item.title},pre second y:${preItem.secondPoint.y}" +
                                ",current second y,${point.y},delta:$delta"
                    )

                    if (delta < 0) {
                        point.y = point.y - delta
                        // Clamped because the pushed y may leave the outer circle, where asin is
                        // undefined.
                        var sin = (point.y - mCenterY) / mOutRadius
                        if (sin < -1) {
                            sin = -1f
                        } else if (sin > 1) {
                            sin = 1f
                        }
                        // cos(-asin(s)) is never negative, so x stays on the right half of the
                        // outer circle at the new height.
                        val cos = cos(-asin(sin))
                        val x1 = cos * mOutRadius
                        Logger.i(
                            TAG, "${item.startAngle + item.swipeAngle / 2f}," +
                                    "${item.title}##########${x1.roundToInt()}"
                        )
                        point.x = mCenterX + x1
                        // If the elbow would fall at or left of the anchor, it is put halfway
                        // between the anchor and the right edge of mDrawRect.
                        if (point.x <= item.firstPoint.x) {
                            point.x = item.firstPoint.x + (mDrawRect.right - item.firstPoint.x) / 2
                        }
                    }
                    // Slices in the -90 to -45 degree band are stacked directly under the previous
                    // label, one full label height apart.
                    if (isTopRightAngle(middleAngle)) {
                        point.y = preItem.secondPoint.y + getCommentContentHeight()
                    }

                    //不能超过底部
                    val delta1 = point.y + subContentHeight - mDrawRect.bottom
                    if (delta1 > 0) {
                        point.y = point.y - delta1
                    }
                    item.setSecondPointValue(point)
                } else {
                    // In the other part, labels stack the other way: this label's subtitle bottom
                    // must stay above the previous label's title top.
                    val preItemRealY = preItem.secondPoint.y - topContentHeight
                    val point = MathUtils.getPointF(
                        mCenterX,
                        mCenterY,
                        mOutRadius,
                        item.startAngle + item.swipeAngle / 2f
                    )
                    val subItemRealY = point.y + subContentHeight
                    val delta1 = subItemRealY - preItemRealY
                    // Positive delta1 means overlap; the elbow moves up by it and x is recomputed
                    // on the left half of the outer circle.
                    if (delta1 > 0) {
                        point.y = point.y - delta1
                        //调整X坐标
                        var sin = (point.y - mCenterY) / mOutRadius
                        if (sin < -1) {
                            sin = -1f
                        } else if (sin > 1) {
                            sin = 1f
                        }
                        val cos = cos(-asin(sin))
                        val x1 = cos * mOutRadius
                        Logger.i(
                            TAG, "${item.startAngle + item.swipeAngle / 2f}," +
                                    "${item.title}##########${x1.roundToInt()}"
                        )
                        point.x = mCenterX - x1
                        // If the elbow would fall at or right of the anchor, it is put halfway
                        // between the anchor and the left edge of mDrawRect.
                        if (point.x >= item.firstPoint.x) {
                            point.x = item.firstPoint.x + (mDrawRect.left - item.firstPoint.x) / 2
                        }
                    }
                    item.setSecondPointValue(point)
                }
            } else {
                Logger.i(TAG, "part not same:${item.title}:::${item.startAngle + item.swipeAngle / 2f}")
                val point = MathUtils.getPointF(
                    mCenterX,
                    mCenterY,
                    mOutRadius,
                    item.startAngle + item.swipeAngle / 2f
                )

                //不能超过底部
                val delta = point.y + subContentHeight - mDrawRect.bottom
                // Labels in a part different from the previous one keep their outer-circle
                // position, only clamped above the bottom.
                if (delta > 0) {
                    point.y = point.y - delta
                }
                Logger.i(TAG, "part not same:${item.title}:::${point.x},${point.y}")

                item.setSecondPointValue(point)
            }
        }


        //设置完第二坐标点
        Logger.i(
            TAG, "${item.title}:" +
                    "part:${item.partInChart},location:(${item.secondPoint.x},${item.secondPoint.y})"
        )
        //设置第三坐标点
        //取三个宽度较大的
        if (partInChart == ChartItem.PART_1) {
            // The leader line runs right by the wider text width but never past mDrawRect.right,
            // e.g. width 120 with 80 of room ends 80 to the right.
            item.thirdPoint.x =
                item.secondPoint.x + min(commentWidth, (mDrawRect.right - item.secondPoint.x))
            item.thirdPoint.y = item.secondPoint.y
            item.titleRect.top = item.secondPoint.y - lineSize - mCommentTopTextPadding - topTextSize

            item.titleRect.bottom = item.titleRect.top + topTextSize
            item.titleRect.right = item.secondPoint.x + min(
                commentWidth,
                (mDrawRect.right - item.secondPoint.x)
            )
            // When the line is cut short, the rectangle grows leftwards to the full text width,
            // e.g. room 80 and title width 120 put left 40 before the elbow.
            item.titleRect.left =
                item.titleRect.right - max(min(commentWidth, (mDrawRect.right - item.secondPoint.x)), topTextWidth)

            item.subTitleRect.top = item.secondPoint.y + lineSize + mCommentBottomTextPadding
            item.subTitleRect.bottom = item.subTitleRect.top + bottomTextSize
            item.subTitleRect.right = item.secondPoint.x + min(
                commentWidth,
                (mDrawRect.right - item.secondPoint.x)
            )
            item.subTitleRect.left =
                item.subTitleRect.right - max(
                    min(
                        commentWidth,
                        (mDrawRect.right - item.secondPoint.x)
                    ), bottomTextWidth
                )
        } else {
            // Mirror case: the line runs left by the text width, capped by the room to
            // mDrawRect.left.
            item.thirdPoint.x =
                item.secondPoint.x - min(
                    commentWidth,
                    (item.secondPoint.x - mDrawRect.left)
                )
            item.thirdPoint.y = item.secondPoint.y
            item.titleRect.top = item.secondPoint.y - lineSize - mCommentTopTextPadding - topTextSize

            item.titleRect.bottom = item.titleRect.top + topTextSize
            item.titleRect.left = item.thirdPoint.x
            // Since the capped width never exceeds commentWidth, the max always yields
            // commentWidth, so both rectangles start at thirdPoint and span the full text width.
            item.titleRect.right = item.titleRect.left + max(
                min(commentWidth, (item.secondPoint.x - mDrawRect.left)),
                commentWidth
            )

            item.subTitleRect.top = item.secondPoint.y + lineSize + mCommentBottomTextPadding
            item.subTitleRect.bottom = item.subTitleRect.top + bottomTextSize
            item.subTitleRect.left = item.thirdPoint.x
            item.subTitleRect.right =
                item.subTitleRect.left + max(min(commentWidth, (item.secondPoint.x - mDrawRect.left)), commentWidth)
        }
    }

    /**
     * The anchor lies on the circle of radius mRadius plus half of mChartSize, at the slice's
     * middle angle.
     */
    private fun getCommentStartPointInCircle(item: ChartItem) {

        val radius = mRadius + mChartSize / 2f
        item.firstPoint = MathUtils.getPointF(
            mCenterX,
            mCenterY,
            radius, item.startAngle + item.swipeAngle / 2f
        )
    }

    /**
     * Bounding box of one label: from elbow x to line-end x, and from the title top minus its
     * padding to the subtitle bottom plus its padding.
     */
    private fun getItemCommentContentRect(item: ChartItem): RectF {
        val rectF = RectF()
        rectF.top = item.titleRect.top - mCommentTopTextPadding
        rectF.left = item.secondPoint.x
        rectF.right = item.thirdPoint.x
        rectF.bottom = item.subTitleRect.bottom + mCommentBottomTextPadding
        return rectF
    }

    /**
     * 根据实际需要绘制的内容，重新角度计算象限
     */
    fun calculateCommentInfo() {
        // An empty or null list leaves all items and mOutRadius untouched.
        if (mList.isNullOrEmpty()) {
            return
        }
        // The elbows lie on a circle half of mLeftRightSpace outside the pie radius.
        mOutRadius = mRadius + mLeftRightSpace / 2f
        mList?.let { list ->
            for (index in list.indices) {
                val item = list[index]
                // Part must be known before placement, since getCommentContentLocation compares it
                // with the previous item's part.
                item.calculatePiePartInChart()
                //设置第一个起始点
                getCommentStartPointInCircle(item)
                getCommentContentLocation(list, index, item)
            }
        }
    }

    /**
     * Middle angles in degrees; the band is half open, so -45 itself is excluded.
     */
    private fun isTopRightAngle(middleAngle: Float): Boolean {
        return middleAngle >= -90 && middleAngle < -45
    }

    private fun getTopRightCount(): Int {
        if (mList.isNullOrEmpty()) {
            return 0
        }
        var count = 0
        mList?.let { list ->
            for (index in list.indices) {
                val item = list[index]
                val middleAngle = item.startAngle + item.swipeAngle / 2f
                if (isTopRightAngle(middleAngle)) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Zero when no slice falls in the -90 to -45 band; otherwise half of the given space plus one
     * full label height per such slice.
     */
    fun getPieTopHeight(leftRightSpaceSize: Float): Float {
        val count = getTopRightCount()
        if (count > 0) {
            return leftRightSpaceSize / 2 + count * getCommentContentHeight()
        }
        return 0f
    }

    /**
     * Returns at the first slice whose middle angle lies strictly between 45 and 135 degrees, so
     * extra height is added once, not per slice.
     */
    fun getPieBottomHeight(leftRightSpaceSize: Float): Float {

        mList?.let { list ->
            for (index in list.indices) {
                val item = list[index]
                val middleAngle = item.startAngle + item.swipeAngle / 2f
                if (middleAngle > 45 && middleAngle < 135) {
                    val commentHeight = mCommentBottomTextPaint?.textSize ?: 0f
                    return leftRightSpaceSize / 2 + mCommentBottomTextPadding * 2 + mLeftRightSpace / 2f + commentHeight
                }
            }
        }
        return 0f
    }


    //设置边的宽度，总体的范围为原有的半径加上宽度的一半，注释按照左右伸展
    fun setLeftRightSpace(space: Float) {
        this.mLeftRightSpace = space
    }

    companion object {
        private const val TAG = "PieChartHelper"
    }
}

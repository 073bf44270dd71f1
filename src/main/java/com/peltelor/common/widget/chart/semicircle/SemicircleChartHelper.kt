package com.peltelor.common.widget.chart.semicircle

import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import com.peltelor.common.widget.chart.ChartItem
import com.peltelor.common.widget.chart.utils.MathUtils
import com.peltelor.core.log.Logger
import kotlin.math.roundToInt

/**
 * Lays out the leader lines and title boxes of the semicircle chart. Each item gets three points:
 * firstPoint on the ring's outer edge at its mid-angle, secondPoint on the wider circle of radius
 * mOutRadius, and thirdPoint at the end of a horizontal leg.
 */
class SemicircleChartHelper {
    companion object {
        private const val TAG = "SemicircleChartHelper"
    }

    //char size,used for calculate for first point
    var mChartSize = 0.0f

    // comment line size
    var mCommentLineSize = 1.0f

    /**
     * Radius of the ring's stroke centre line. The coloured band spans mChartSize/2 inward and
     * outward from it.
     */
    var mRadius = 100.0f

    /**
     * This is the same list object the view draws. Item angles must already be filled in before
     * any calculation here reads them.
     */
    var mList: ArrayList<ChartItem>? = null

    /**
     * chart width and view's left padding,right padding space size
     */
    var mLeftRightSpace = 0.0f

    var mCommentTopTextPaint: Paint? = null
    var mCommentTopTextPadding = 0.0f

    /**
     * view padding rect
     */
    var mDrawRect = RectF()

    /**
     * out radius
     */
    var mOutRadius = 0.0f

    /**
     * Centre of the semicircle in view pixels. The view sets it before calling
     * calculateCommentInfo.
     */
    var mCenterX = 0.0f
    var mCenterY = 0.0f

    /**
     * 设置view 左右的间距大小
     * @param leftRightSpace Float
     */
    fun setLeftRightSpace(leftRightSpace: Float) {
        mLeftRightSpace = leftRightSpace

    }

    /**
     * 计算顶部评论信息
     * 根据view 的宽度和左右部分的宽度 计算顶部部分的高度，用于让exception 在measure 的时候知道需要设置的计算信息
     * @param leftRightSpaceSize Float
     * @return Float
     */
    fun getTopHeight(leftRightSpaceSize: Float): Float {

        //计算是否有点在middle part

        mList?.let { list ->
            if (list.isEmpty()) {
                return 0.0f
            }
            // The first item whose mid-angle is in the top band decides the result. The extra
            // height is the same however many items fall there.
            for (item in list) {
                // if title first point location in [-135,-45),whill draw comment at middle
                // return fix height
                val angle = item.startAngle + 0.5f * item.swipeAngle
                Log.i(TAG, "startAngle:" + item.startAngle + ",swipeAngle:" + item.swipeAngle + ",angle:" + angle)
                // [-135,-45) is the top quarter of the upper half. There a secondPoint on
                // mOutRadius rises above the ring and needs room above it.
                if (angle >= -135 && angle < -45) {
                    return leftRightSpaceSize / 2.0f + 2 * mCommentTopTextPadding + mCommentLineSize / 2f + (mCommentTopTextPaint?.textSize
                            ?: 0.0f)
                }
            }
        }

        // A null list, or no item near the top, needs no extra height.
        return 0.0f

    }


    /**
     * 计算评论的相关信息，包括评论在哪个部分，评论的三个点
     */
    fun calculateCommentInfo() {
        val list = mList
        if (list.isNullOrEmpty()) {
            return
        }

        // 计算外部距离
        // 两边的space/2  +  view 的宽度
        val outRadius = mRadius + mChartSize / 2f + mLeftRightSpace / 2f
        // Second points sit halfway into the side space beyond the ring. For example, radius 150,
        // chart size 20 and side space 40 give 150 + 10 + 20 = 180.
        mOutRadius = outRadius
        val size = list.size

        // Items are handled in list order because each one is placed relative to the previous
        // item's secondPoint, which must already be set.
        for (i in 0 until size) {
            val item = list[i]
            // calculate part in chart
            item.calculateSemicirclePartInChart()
            // calculate first point on circle
            getCommentStartPointInCircle(item)
            getCommentContentLocation(list, i, item)
        }

    }

    /**
     * 计算title 的第一个点
     * 是在中间圆心上
     * @param item ChartItem
     */
    private fun getCommentStartPointInCircle(item: ChartItem) {
        // Uses the ring's outer edge, so the leader line starts where the coloured band ends.
        val radius = mRadius + mChartSize / 2f
        val angle = item.startAngle + 0.5f * item.swipeAngle
        val firstPoint = MathUtils.getPointF(mCenterX, mCenterY, radius, angle)
        item.firstPoint = firstPoint
    }

    /**
     * 计算title 的第二个点和第三个点的位置信息
     * @param list ArrayList<ChartItem>
     * @param index Int
     * @param item ChartItem
     */
    private fun getCommentContentLocation(list: ArrayList<ChartItem>, index: Int, item: ChartItem) {
        // measure title width
        var textWidth = 0.0f
        mCommentTopTextPaint?.let { textWidth = it.measureText(item.title) }
        var textHeight = 0.0f
        // Without a paint, text width and height stay 0 and titles get no vertical room.
        mCommentTopTextPaint?.let { textHeight = it.textSize }
        // comment line size
        val lineHalfSize = mCommentLineSize / 2

        val part = item.partInChart


        // 叉叉和内部留点距离 上下各加 2个 padding 和字体(1/2line) 等高度的空间
        val spaceHeight = lineHalfSize + textHeight + mCommentTopTextPadding * 2

        if (index == 0) {
            // first one
            // first point default y
            val point = MathUtils.getPointF(mCenterX, mCenterY, mOutRadius, item.startAngle + 0.5f * item.swipeAngle)

            // line at first point bottom
            val curLineBottomY = point.y + lineHalfSize
            // 超出底部时，重新计算一个值
            if (curLineBottomY > mDrawRect.bottom) {
                // The centre sits on mDrawRect.bottom, so a mid-angle near -180 would put half
                // the line below the padded area. It is lifted to just inside mDrawRect.bottom.
                point.y = mDrawRect.bottom - lineHalfSize
            }
            item.setSecondPointValue(point)
        } else {

            val preItem = list[index - 1]

            val preItemPart = preItem.partInChart

            // The first item of a new part has nothing to collide with and takes its natural spot
            // on the outer circle.
            if (preItemPart != part) {

                Logger.i(TAG, "part not same" + ":" + item.title + ":::" + (item.startAngle + 0.5f * item.swipeAngle))
                val point = MathUtils.getPointF(mCenterX, mCenterY, mOutRadius, item.startAngle + 0.5f * item.swipeAngle)

                Logger.i(TAG, "part not same" + ":" + item.title + ":::" + point.x + "," + point.y)
                item.setSecondPointValue(point)
            } else {

                when (preItemPart) {
                    // PART_2 items go on the right side and stack downward. Each line must be at
                    // least spaceHeight below the bottom of the previous line.
                    ChartItem.PART_2 -> {

                        //bottom y
                        val preY = preItem.secondPoint.y + lineHalfSize
                        // y value

                        val point = MathUtils.getPointF(mCenterX, mCenterY, mOutRadius, item.startAngle + 0.5f * item.swipeAngle)

                        val delta = point.y - spaceHeight - preY
                        Logger.i(TAG, item.title + ",pre second y:" + preItem.secondPoint.y + ",current second y," + point.y + ",delta:" + delta)
                        // A negative delta means this title would overlap the previous one. y
                        // moves down by exactly that overlap, then x is put back on the outer
                        // circle at the new height.
                        if (delta < 0) {

                            // 需要 进行碰撞 检测
                            // 更新 y ，更新x
                            point.y = point.y - delta


                            // k is the sine of the angle for the new y. It is clamped because a y
                            // pushed past the circle would make asin return NaN.
                            var k = (point.y - mCenterY) / mOutRadius

                            if (k < -1) {
                                k = -1.0f
                            } else if (k > 1) {
                                k = 1.0f
                            }

                            val t = Math.asin(k.toDouble()).toFloat()

                            // cos(-t) equals cos t and is never negative here, so x always lands
                            // right of the centre.
                            val realX = Math.cos((-t).toDouble()).toFloat() * mOutRadius


                            Logger.i(TAG, (item.startAngle + 0.5f * item.swipeAngle).toString() + "," + item.title + "##########" + realX.roundToInt())

                            point.x = mCenterX + realX


                            //too close to inner circle
                            if (point.x <= item.firstPoint.x) {
                                point.x = item.firstPoint.x + (mDrawRect.right - item.firstPoint.x) / 2.0f
                            }

                        }

                        item.setSecondPointValue(point)

                    }
                    else -> {
                        // Every part other than PART_2 goes on the left side and stacks upward.
                        // Each line must end at least spaceHeight above the previous one.
                        val preItemY = preItem.secondPoint.y
                        val y = preItemY - spaceHeight

                        val point = MathUtils.getPointF(mCenterX, mCenterY, mOutRadius, item.startAngle + 0.5f * item.swipeAngle)

                        val delta = point.y + lineHalfSize - y
                        // A positive delta means overlap. y moves up by that amount and x is
                        // recomputed on the left side of the circle.
                        if (delta > 0) {
                            point.y = point.y - delta
                            var k = (point.y - mCenterY) / mOutRadius

                            if (k < -1) {
                                k = -1.0f
                            } else if (k > 1) {
                                k = 1.0f
                            }

                            val t = Math.asin(k.toDouble()).toFloat()

                            val realX = Math.cos((-t).toDouble()).toFloat() * mOutRadius


                            Logger.i(TAG, (item.startAngle + 0.5f * item.swipeAngle).toString() + "," + item.title + "##########" + realX.roundToInt())

                            point.x = mCenterX - realX

                            //too close to inner circle
                            if (point.x >= item.firstPoint.x) {
                                point.x = item.firstPoint.x - (item.firstPoint.x - mDrawRect.left) / 2.0f
                            }
                        }

                        item.setSecondPointValue(point)

                    }
                }

            }
        }






        Logger.i(TAG, item.title + ":" + "part:" + item.partInChart + ",location:" + "(" + item.secondPoint.x + "," + item.secondPoint.y + ")")

        //the value of fix height of content is two padding value plus text height
        if (part == ChartItem.PART_1) {
            // comment on left

            val pointThreeX = item.secondPoint.x

            // PART_1 titles run leftward from secondPoint. The leg is cut at the left padding edge
            // when the title is wider than the room left.
            val drawX = mDrawRect.left
            // use the shortest,padding from left is the shortest x value
            val lineWidth = Math.min(textWidth, pointThreeX - drawX)

            val thirdX = pointThreeX - lineWidth

            val thirdY = item.secondPoint.y

            //left align

            item.thirdPoint.x = thirdX
            item.thirdPoint.y = thirdY
            // The title box sits above the line. Its bottom edge is one padding plus half the line
            // width above secondPoint.y.
            item.titleRect.top = item.secondPoint.y - lineHalfSize - mCommentTopTextPadding - textHeight
            item.titleRect.bottom = item.titleRect.top + textHeight
            item.titleRect.left = item.thirdPoint.x
            // lineWidth never exceeds textWidth, so the box is always textWidth wide. It may reach
            // past secondPoint when the leg was shortened.
            item.titleRect.right = item.titleRect.left + Math.max(lineWidth ,textWidth)


        } else {
            // 右边
            val pointThreeX = item.secondPoint.x

            // All other parts run rightward, with the leg cut at the right padding edge.
            val drawX = mDrawRect.right
            // use the shortest,padding from right is the shortest x value
            val lineWidth = Math.min(textWidth, drawX - pointThreeX)

            val thirdX = lineWidth + pointThreeX

            val thirdY = item.secondPoint.y

            //right align

            item.thirdPoint.x = thirdX
            item.thirdPoint.y = thirdY
            item.titleRect.top = item.secondPoint.y - lineHalfSize - mCommentTopTextPadding - textHeight
            item.titleRect.bottom = item.titleRect.top + textHeight
            item.titleRect.right = item.thirdPoint.x
            // The box's right edge is the third point, and it is textWidth wide. It may extend
            // left past secondPoint.
            item.titleRect.left = item.titleRect.right - Math.max(textWidth, lineWidth)

        }

    }


}

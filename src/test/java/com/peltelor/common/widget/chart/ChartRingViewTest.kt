/*
 * Renders a ring chart with two items worth 25 and 75 into an off-screen bitmap, then checks that
 * the painted areas follow the values. Pixels exactly in the blue item's colour should number
 * about three times those in the red item's colour.
 */
package com.peltelor.common.widget.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import com.peltelor.common.widget.chart.ring.ChartRingData
import com.peltelor.common.widget.chart.ring.ChartRingItem
import com.peltelor.common.widget.chart.ring.ChartRingView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Robolectric rasterise what the view draws, so the bitmap holds real
 * pixels instead of staying blank.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartRingViewTest {

    @Test
    fun eachPartOfTheRingFollowsItsValue() {
        val view = ChartRingView(RuntimeEnvironment.getApplication(), null)
        view.setData(ChartRingData("合计", "100", arrayListOf(
            ChartRingItem("甲", Color.RED, 25, false), ChartRingItem("乙", Color.BLUE, 75, false))))
        // The width is fixed at 800 px and the height is left unspecified, so the view's own
        // measuring picks the height used for the layout and the bitmap.
        view.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val red = pixels.count { it == Color.RED }
        val blue = pixels.count { it == Color.BLUE }
        // Only exact colour matches are counted, so blended edge pixels drop out of both tallies.
        // 75 / 25 gives 3, and 0.1 leaves room for the edges.
        assertEquals(3.0, blue.toDouble() / red, 0.1)
    }
}

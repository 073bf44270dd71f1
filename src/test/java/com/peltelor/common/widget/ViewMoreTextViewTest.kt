package com.peltelor.common.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.peltelor.core.utils.app.PixelUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.ceil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewMoreTextViewTest {

    /** The view at the given width in a shown activity, once it has laid out the text (it does so in a posted block). */
    private fun shown(width: Int, text: String): ViewMoreTextView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ViewMoreTextView(activity)
        activity.setContentView(view, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        view.setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return view
    }

    @Test
    fun aLineThatOverflowsAtItsLastCharacterKeepsThatCharacterOnTheNextRow() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = PixelUtil.sp2px(14f).toFloat() }
        // "ab" fits the width, "abc" does not: the line wraps at its last character, so two rows
        val view = shown(ceil(paint.measureText("ab")).toInt(), "abc")
        assertEquals(ceil(2 * paint.textSize).toInt(), view.height)
    }

    @Test
    fun newTextOfTheSameSizeIsDrawnAgain() {
        val view = shown(300, "abc")
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        view.setText("xyz")
        shadowOf(Looper.getMainLooper()).idle()
        // one row as before, so the size stays; the view must still be marked for a redraw
        assertTrue(view.isDirty)
    }
}

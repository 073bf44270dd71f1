package com.peltelor.app.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The row at a position of a list, scrolled to and laid out as the next frames do. */
fun RecyclerView.row(i: Int): View {
    scrollToPosition(i)
    repeat(50) {
        findViewHolderForAdapterPosition(i)?.let { return it.itemView }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }
    throw AssertionError("row $i is not shown")
}

/** Taps a list row: the lists drop a tap within 500 ms of the one before (ClickFilterUtils). */
fun View.tap() {
    Thread.sleep(510)
    performClick()
}

/** The first view in a tree that shows this text. */
fun View.withText(t: String): View? = when {
    this is TextView && text.toString() == t -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(t) }
    else -> null
}

/** The HTML a WebView was given to show. */
fun WebView.html(): String? = shadowOf(this).lastLoadDataWithBaseURL?.data

/** The next intent the app started, once it has. */
fun AppTest.nextIntent(): Intent {
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/** Answers the call dialog with 拨打电话 and returns the intent it sent. */
fun callFromDialog(): Intent {
    ShadowDialog.getLatestDialog().window!!.decorView.withText("拨打电话")!!.performClick()
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

// Stands in for the accessors the kotlin-android-extensions plugin generated for layout activity_tour_detail (views found by id; null when absent).
package kotlinx.android.synthetic.main.activity_tour_detail

import android.view.View
import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.app.home.R

/**
 * Each accessor searches the activity's view tree again on every read and caches nothing, so code
 * that touches one view repeatedly can keep the result in a local.
 */
val Activity.bannerViewPager get() = LoopViewPager::class.java.cast(findViewById<View>(R.id.bannerViewPager))
val Activity.iv_back get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_back))
val Activity.tv_title get() = TextView::class.java.cast(findViewById<View>(R.id.tv_title))
val Activity.tv_price get() = TextView::class.java.cast(findViewById<View>(R.id.tv_price))
val Activity.tv_address get() = TextView::class.java.cast(findViewById<View>(R.id.tv_address))
val Activity.web_view get() = WebView::class.java.cast(findViewById<View>(R.id.web_view))
/**
 * The cast checks the runtime class: a view of class FunctionTextView or a subclass passes, and
 * any other class under btn_talk_now throws ClassCastException on read.
 */
val Activity.btn_talk_now get() = FunctionTextView::class.java.cast(findViewById<View>(R.id.btn_talk_now))
/**
 * Ids resolve through com.peltelor.app.home.R, so they are that module's resource ids.
 */
val Activity.flow get() = RecyclerView::class.java.cast(findViewById<View>(R.id.flow))

// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_settings (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_settings

import android.view.View
import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.peltelor.core.widget.TopView
import com.peltelor.app.user.R

val Activity.top_view_settings get() = TopView::class.java.cast(findViewById<View>(R.id.top_view_settings))
val Activity.tv_version get() = TextView::class.java.cast(findViewById<View>(R.id.tv_version))
val Activity.wv_about_us get() = WebView::class.java.cast(findViewById<View>(R.id.wv_about_us))
val Activity.tv_logout get() = TextView::class.java.cast(findViewById<View>(R.id.tv_logout))

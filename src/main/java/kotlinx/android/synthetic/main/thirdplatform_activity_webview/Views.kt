// Stands in for the accessors the kotlin-android-extensions plugin generated for layout thirdplatform_activity_webview (views found by id; null when absent).
package kotlinx.android.synthetic.main.thirdplatform_activity_webview

import android.view.View
import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.R

val Activity.top_view_web get() = TopView::class.java.cast(findViewById<View>(R.id.top_view_web))
val Activity.web_view get() = WebView::class.java.cast(findViewById<View>(R.id.web_view))
val Activity.pb_web get() = ProgressBar::class.java.cast(findViewById<View>(R.id.pb_web))

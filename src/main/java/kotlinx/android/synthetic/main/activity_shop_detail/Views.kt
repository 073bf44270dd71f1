// Stands in for the accessors the kotlin-android-extensions plugin generated for layout activity_shop_detail (views found by id; null when absent).
package kotlinx.android.synthetic.main.activity_shop_detail

import android.view.View
import android.app.Activity
import com.peltelor.core.widget.TopView
import com.peltelor.app.capital.R

val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))

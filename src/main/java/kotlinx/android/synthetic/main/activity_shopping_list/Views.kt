// Stands in for the accessors the kotlin-android-extensions plugin generated for layout activity_shopping_list (views found by id; null when absent).
package kotlinx.android.synthetic.main.activity_shopping_list

import android.view.View
import android.app.Activity
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.core.widget.TopView
import com.peltelor.app.home.R

val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.tv_count get() = TextView::class.java.cast(findViewById<View>(R.id.tv_count))
val Activity.tl_labor get() = SlidingTabLayout::class.java.cast(findViewById<View>(R.id.tl_labor))
val Activity.vp_capital_main get() = ScrollableViewPager::class.java.cast(findViewById<View>(R.id.vp_capital_main))

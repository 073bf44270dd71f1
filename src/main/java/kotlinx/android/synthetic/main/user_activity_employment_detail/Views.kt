// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_employment_detail (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_employment_detail

import android.view.View
import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import com.peltelor.app.user.R

/**
 * Ids come from com.peltelor.app.user.R and are matched against whatever layout the activity has
 * set.
 */
val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.tv_post_name get() = TextView::class.java.cast(findViewById<View>(R.id.tv_post_name))
/**
 * tv_price returns the bare TextView, and the accessor does no formatting of what it shows.
 */
val Activity.tv_price get() = TextView::class.java.cast(findViewById<View>(R.id.tv_price))
val Activity.tv_boss_name get() = TextView::class.java.cast(findViewById<View>(R.id.tv_boss_name))
val Activity.tv_location get() = TextView::class.java.cast(findViewById<View>(R.id.tv_location))
val Activity.tv_date get() = TextView::class.java.cast(findViewById<View>(R.id.tv_date))
val Activity.tv_status get() = TextView::class.java.cast(findViewById<View>(R.id.tv_status))
val Activity.tv_post_info get() = TextView::class.java.cast(findViewById<View>(R.id.tv_post_info))
/**
 * ll_list and rv_list are distinct ids, so these are two unrelated lookups even if one view sits
 * inside the other.
 */
val Activity.ll_list get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_list))
val Activity.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val Activity.ll_bottom get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_bottom))
/**
 * btn_cancel only needs a TextView, while btn_confirm needs a FunctionTextView, and each passes
 * the cast only when its class is the named one or a subclass of it.
 */
val Activity.btn_cancel get() = TextView::class.java.cast(findViewById<View>(R.id.btn_cancel))
val Activity.btn_confirm get() = FunctionTextView::class.java.cast(findViewById<View>(R.id.btn_confirm))

// Stands in for the accessors the kotlin-android-extensions plugin generated for layout order_activity_shopping_order (views found by id; null when absent).
package kotlinx.android.synthetic.main.order_activity_shopping_order

import android.view.View
import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import com.peltelor.app.order.R

/**
 * findViewById returns the first view carrying the id in the activity's tree, so if an included
 * layout repeats an id, the accessor yields whichever one the search reaches first.
 */
val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.ll_choose_address get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_choose_address))
val Activity.ll_address get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_address))
val Activity.tv_name get() = TextView::class.java.cast(findViewById<View>(R.id.tv_name))
val Activity.tv_phone get() = TextView::class.java.cast(findViewById<View>(R.id.tv_phone))
val Activity.tv_address get() = TextView::class.java.cast(findViewById<View>(R.id.tv_address))
val Activity.ll_no_choose get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_no_choose))
/**
 * Every read repeats the search and nothing links two reads, so a view replaced between reads
 * comes back as the new instance.
 */
val Activity.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val Activity.tv_total_price get() = TextView::class.java.cast(findViewById<View>(R.id.tv_total_price))
/**
 * btn_confirm needs a FunctionTextView at runtime, and a view of any other class under that id
 * throws ClassCastException on read.
 */
val Activity.btn_confirm get() = FunctionTextView::class.java.cast(findViewById<View>(R.id.btn_confirm))

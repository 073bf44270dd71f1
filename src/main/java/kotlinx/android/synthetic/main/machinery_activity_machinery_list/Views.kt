// Stands in for the accessors the kotlin-android-extensions plugin generated for layout machinery_activity_machinery_list (views found by id; null when absent).
package kotlinx.android.synthetic.main.machinery_activity_machinery_list

import android.view.View
import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.widget.TopView
import com.peltelor.app.demand.R

/**
 * These are top-level extension properties, so importing this package next to another that
 * declares the same name on Activity, such as top_view, makes unqualified uses ambiguous.
 */
val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.ll_sort get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_sort))
val Activity.rel_models get() = RelativeLayout::class.java.cast(findViewById<View>(R.id.rel_models))
val Activity.tv_models get() = TextView::class.java.cast(findViewById<View>(R.id.tv_models))
val Activity.rel_sort get() = RelativeLayout::class.java.cast(findViewById<View>(R.id.rel_sort))
val Activity.tv_sort get() = TextView::class.java.cast(findViewById<View>(R.id.tv_sort))
/**
 * srl_list, rv_list and fl_list_empty_root are separate lookups, so reading all three runs three
 * full tree searches.
 */
val Activity.srl_list get() = RefreshLayout::class.java.cast(findViewById<View>(R.id.srl_list))
/**
 * Class.cast hands a null back without complaint, so a missing view only fails where the result is
 * first dereferenced, not here.
 */
val Activity.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val Activity.fl_list_empty_root get() = FrameLayout::class.java.cast(findViewById<View>(R.id.fl_list_empty_root))
/**
 * ll_publish is typed LinearLayout, so if the layout gives that id another container class, this
 * getter throws ClassCastException when read.
 */
val Activity.ll_publish get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_publish))

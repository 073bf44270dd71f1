// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_machine_device (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_machine_device

import android.view.View
import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.widget.TopView
import com.peltelor.app.user.R

val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.srl_list get() = RefreshLayout::class.java.cast(findViewById<View>(R.id.srl_list))
val Activity.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val Activity.fl_list_empty_root get() = FrameLayout::class.java.cast(findViewById<View>(R.id.fl_list_empty_root))

// Stands in for the accessors the kotlin-android-extensions plugin generated for layout fragment_shopping_list (views found by id; null when absent).
package kotlinx.android.synthetic.main.fragment_shopping_list.view

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.app.home.R

val View.srl_list get() = RefreshLayout::class.java.cast(findViewById<View>(R.id.srl_list))
val View.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val View.fl_list_empty_root get() = FrameLayout::class.java.cast(findViewById<View>(R.id.fl_list_empty_root))

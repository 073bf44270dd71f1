// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_capital_detail (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_capital_detail

import android.view.View
import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import com.peltelor.app.user.R

val Activity.srl_list get() = RefreshLayout::class.java.cast(findViewById<View>(R.id.srl_list))
val Activity.rv_list get() = RecyclerView::class.java.cast(findViewById<View>(R.id.rv_list))
val Activity.ll_top get() = LinearLayout::class.java.cast(findViewById<View>(R.id.ll_top))
val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
val Activity.btn_confirm get() = FunctionTextView::class.java.cast(findViewById<View>(R.id.btn_confirm))

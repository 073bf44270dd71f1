// Stands in for the accessors the kotlin-android-extensions plugin generated for layout fragment_capital_list (views found by id; null when absent).
package kotlinx.android.synthetic.main.fragment_capital_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.widget.refresh.RefreshLayout
import com.peltelor.app.capital.R

val Fragment.srl_list get() = RefreshLayout::class.java.cast(view?.findViewById<View>(R.id.srl_list))
val Fragment.rv_list get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.rv_list))

// Stands in for the accessors the kotlin-android-extensions plugin generated for layout thirdplatform_fragment_map (views found by id; null when absent).
package kotlinx.android.synthetic.main.thirdplatform_fragment_map

import android.view.View
import androidx.fragment.app.Fragment
import com.baidu.mapapi.map.MapView
import com.peltelor.thirdplatform.R

val Fragment.mv_baidu_map get() = MapView::class.java.cast(view?.findViewById<View>(R.id.mv_baidu_map))

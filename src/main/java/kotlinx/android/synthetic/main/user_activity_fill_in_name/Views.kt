// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_fill_in_name (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_fill_in_name

import android.view.View
import android.app.Activity
import android.widget.EditText
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.app.user.R

val Activity.et_name get() = EditText::class.java.cast(findViewById<View>(R.id.et_name))
val Activity.btn_confirm get() = FunctionTextView::class.java.cast(findViewById<View>(R.id.btn_confirm))

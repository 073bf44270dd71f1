// Stands in for the accessors the kotlin-android-extensions plugin generated for layout user_activity_capital_apply (views found by id; null when absent).
package kotlinx.android.synthetic.main.user_activity_capital_apply

import android.view.View
import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltelor.core.widget.TopView
import com.peltelor.app.user.R

/**
 * The fifteen accessors here each run their own findViewById over the whole activity tree, so
 * reading many fields while submitting the form runs that many searches.
 */
val Activity.top_view get() = TopView::class.java.cast(findViewById<View>(R.id.top_view))
/**
 * The EditText accessors return the widget, not its text, so reading and checking the text is left
 * to the caller.
 */
val Activity.et_capital_name get() = EditText::class.java.cast(findViewById<View>(R.id.et_capital_name))
val Activity.et_name get() = EditText::class.java.cast(findViewById<View>(R.id.et_name))
val Activity.et_number get() = EditText::class.java.cast(findViewById<View>(R.id.et_number))
val Activity.tv_city get() = TextView::class.java.cast(findViewById<View>(R.id.tv_city))
val Activity.et_address get() = EditText::class.java.cast(findViewById<View>(R.id.et_address))
val Activity.et_reason get() = EditText::class.java.cast(findViewById<View>(R.id.et_reason))
/**
 * iv_card_pos and iv_card_neg share the ImageView type, so swapping their ids would compile and
 * run without error, since the cast only checks the class.
 */
val Activity.iv_card_pos get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_card_pos))
val Activity.iv_card_neg get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_card_neg))
/**
 * rl_avatar, iv_avatar and iv_add_avatar_icon are each looked up from the activity root and do not
 * depend on how the layout nests them.
 */
val Activity.rl_avatar get() = RelativeLayout::class.java.cast(findViewById<View>(R.id.rl_avatar))
val Activity.iv_avatar get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_avatar))
val Activity.iv_add_avatar_icon get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_add_avatar_icon))
val Activity.rl_business_license get() = RelativeLayout::class.java.cast(findViewById<View>(R.id.rl_business_license))
val Activity.iv_business_license get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_business_license))
val Activity.iv_add_business_license_icon get() = ImageView::class.java.cast(findViewById<View>(R.id.iv_add_business_license_icon))

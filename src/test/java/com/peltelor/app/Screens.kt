package com.peltelor.app

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.view.WheelView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper for a short while so that posted frames lay the views out. */
fun settle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

fun Activity.root(): View = window.decorView
fun Dialog.root(): View = window!!.decorView
fun dialog(): View = ShadowDialog.getLatestDialog().root()

fun View.tap(id: Int) = findViewById<View>(id).performClick()
fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()
fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The visible views of a tree, depth first. */
fun View.all(): List<View> = if (visibility != View.VISIBLE) emptyList()
else listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

fun View.texts(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }

/** The visible text view in this tree showing exactly [text]. */
fun View.withText(text: String): TextView = all().filterIsInstance<TextView>().first { it.text.toString() == text }

/** The visible wheels of this tree, in layout order. */
fun View.wheels(): List<WheelView> = all().filterIsInstance<WheelView>()

/** Turns a wheel to the row showing [text] as a person lets it go there, so its listener hears of it. */
fun WheelView.turnTo(text: String) = turnTo((0 until itemsCount).first {
    adapter.getItem(it).let { item -> (item as? IPickerViewData)?.pickerViewText ?: item.toString() } == text
})

fun WheelView.turnTo(index: Int) {
    WheelView::class.java.getDeclaredMethod("select", Int::class.java).apply { isAccessible = true }.invoke(this, index)
}

/*
 * Pops up a window above the bottom tab bar with two publishing entries. While it is open, a mask
 * view is shown and the tab's add icon becomes a close icon. show() turns the mask and close icon
 * on, and the dismiss listener set up in init turns them back. Because of that listener, every way
 * of closing the window, including a tap outside it, restores both. Each entry navigates by an
 * ARouter path.
 */
package com.peltelor.common.tab.bottom

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.common.R
import com.peltelor.core.UserManager
import com.peltelor.core.bean.User
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils

class AddPopWindow(
    private val context: Context,
    private val viewMask: View,
    private val imageView: ImageView
) :
    PopupWindow(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
    /**
     * The content is inflated once per instance with no parent, so the window's wrap_content
     * parameters set its size.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.main_popwindow_add, null)
    private fun dp2px(context: Context, dpValue: Int): Int {
        // For example, 65 dp at density 2.0 gives 130 px; any fraction is truncated.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun show() {
        viewMask.visibility = View.VISIBLE
        // The offset lifts the window 65 dp plus the navigation bar height above the bottom edge.
        // context is cast to Activity, so a non-Activity context throws ClassCastException here.
        showAtLocation(
            view,
            Gravity.BOTTOM,
            0,
            dp2px(context, 65) + ImmerseUtils.getNavBarHeight(context as Activity)
        )
        imageView.setImageResource(R.drawable.main_tab_close)
    }

    init {
        contentView = view
        isFocusable = true
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the window dismiss it.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        isTouchable = true
        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                viewMask.visibility = View.GONE
                imageView.setImageResource(R.drawable.main_tab_add)
            }
        })
        val ll_goto_machinery: LinearLayout = view.findViewById(R.id.ll_goto_machinery)
        val ll_goto_labor: LinearLayout = view.findViewById(R.id.ll_goto_labor)
        ll_goto_machinery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/demand/publish").navigation()
                dismiss()
            }
        })
        ll_goto_labor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val user: User = UserManager.getInstance().user
                // The labor entry navigates only when isRealCheck equals 1. Otherwise it shows a
                // toast and the window stays open.
                if (user.isRealCheck == 1) {
                    ARouter.getInstance().build("/personal_service/labor_publish").navigation()
                    dismiss()
                } else {
                    ToastUtils.toastShort("请完成实名认证")
                }
            }
        })
    }
}

/*
 * Shows a full-width popup over an Activity window that makes a list appear to drop down from an
 * anchor view. The popup's content is a top spacer, a RecyclerView and a bottom spacer.
 * showAsDropDown wires the caller's adapter and outside-click callback, then shows the popup at
 * the top of the decor view. Posted runnables then size the top spacer to end at the anchor's
 * bottom and the bottom spacer to fill the screen below the list. A tap on the whole view or the
 * top spacer dismisses the popup and reports onOutSideClicked.
 */
package com.peltelor.common.widget.popup_window

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.R
import com.peltelor.core.utils.app.DeviceUtils

class CommonFilterDropDownPopupWindow(context: Context) {

    private var mPopWindow: PopupWindow
    private var mContext: Context = context
    internal var mPopContentView: View =
        LayoutInflater.from(context).inflate(R.layout.common_list_filter_drop_down_pop, null, false)

    init {
        mPopWindow = PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun dismiss() {
        mPopWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return mPopWindow.isShowing
    }

    /**
     * Reads the platform's status_bar_height dimension from the system resources, in pixels.
     */
    fun getStatusBarHeight(): Int {
        val resources: Resources = Resources.getSystem()
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    fun showAsDropDown(anchor: View, adapter: RecyclerView.Adapter<*>?,
                        callback: OnActionListener?) {
        val rvList: RecyclerView = mPopContentView.findViewById(R.id.rv_filter_list)
        val parentView: View = mPopContentView.findViewById(R.id.rl_whole_view)
        val topView: View = mPopContentView.findViewById(R.id.top_view)
        val bottomView: View = mPopContentView.findViewById(R.id.btm_view)

        parentView.setOnClickListener {
            mPopWindow.dismiss()
            callback?.onOutSideClicked()
        }

        topView.setOnClickListener {
            mPopWindow.dismiss()
            callback?.onOutSideClicked()
        }

        // A null adapter keeps whatever adapter the list already has.
        if (adapter != null) {
            rvList.adapter = adapter
        }
        rvList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        // The popup is shown only for an Activity context; with any other context the views are
        // wired but nothing appears.
        if (mContext is Activity) {
            val window = (mContext as Activity).window
            val decorView = window.decorView
            val loc = intArrayOf(0, 0)
            val statusBarHeight = getStatusBarHeight()

            rvList.post(object : Runnable {
                override fun run() {
                    anchor.getLocationInWindow(loc)
                    val y = loc[1]
                    val layoutParams: LinearLayout.LayoutParams =
                        topView.layoutParams as LinearLayout.LayoutParams
                    // The top spacer ends at the anchor's bottom edge minus the status bar. An
                    // anchor at y 300 with height 100 and a 60 px status bar gives 340.
                    layoutParams.height = y + anchor.measuredHeight - statusBarHeight
                    topView.layoutParams = layoutParams
                    mPopContentView.invalidate()

                    // The list's window position is read in a later message so that the top
                    // spacer's new height has been applied. The bottom spacer then takes the
                    // screen height left below the list, e.g. 2000 - 400 - 600 = 1000.
                    rvList.postDelayed(object : Runnable {
                        override fun run() {
                            val layoutParams: LinearLayout.LayoutParams =
                                bottomView.layoutParams as LinearLayout.LayoutParams
                            rvList.getLocationInWindow(loc)
                            val y = DeviceUtils.getScreenHeight() - loc[1]
                            layoutParams.height = y - rvList.height
                            bottomView.layoutParams = layoutParams
                        }
                    }, 10)
                }
            })

            mPopWindow.showAtLocation(decorView, Gravity.TOP, 0, 0)

        }
    }

    interface OnActionListener {
        fun onOutSideClicked()
    }

}

/*
 * Reads system bar sizes from the platform's dimen resources and decides whether a window's
 * navigation bar is showing. getNavBarHeight first asks isNavBarVisible, which looks through the
 * decor view's children for the navigation bar background by resource entry name and then checks
 * the hide-navigation flag. Both height lookups fall back to 0 when the resource is absent.
 */
package com.peltelor.core.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.peltelor.core.App

object ImmerseUtils {

    /**
     * Any lookup failure, such as an id with no resource entry, is swallowed, so that child simply
     * fails the name match in isNavBarVisible.
     */
    private fun getResNameById(id: Int): String {
        return try {
            App.resources.getResourceEntryName(id)
        } catch (ignore: Exception) {
            ""
        }
    }

    /**
     * getNavigationBarHeight
     *
     * @param activity activity
     * @return 导航栏高度，导航栏不可见时为 0
     */
    fun getNavBarHeight(activity: Activity): Int {
        if (!isNavBarVisible(activity)) return 0
        return App.resources.let {
            // getIdentifier returns 0 when the dimen is not defined, and takeIf turns that into a
            // height of 0 instead of fetching with an invalid id.
            it.getIdentifier("navigation_bar_height", "dimen", "android")
                .takeIf { it != 0 }?.let { id -> it.getDimensionPixelSize(id) } ?: 0
        }
    }

    /**
     * getStatusBarHeight
     *
     * @return 查找到的状态栏高度
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        try {
            val id = App.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) {
                result = App.resources.getDimensionPixelSize(id)
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    fun isNavBarVisible(activity: Activity): Boolean {
        return isNavBarVisible(activity.window)
    }

    /**
     * Raises the current top padding by the status bar height on every call, so repeated calls
     * keep raising it.
     */
    fun setPaddingTopWithStatusBar(view: View?) {
        if (view == null) return
        val statusHeight = getStatusBarHeight()
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + statusHeight,
            view.paddingRight,
            view.paddingBottom,
        )
    }
    fun isNavBarVisible(window: Window): Boolean {
        var result = false
        val decorView = (window.decorView as ViewGroup)
        val count = decorView.childCount
        for (i in 0 until count) {
            val child = decorView.getChildAt(i)
            val id: Int = child.id
            // Children are matched by entry name rather than by a fixed id, and if several match,
            // any visible one is enough.
            if (id != View.NO_ID && "navigationBarBackground" == getResNameById(id)) {
                if (child.visibility == View.VISIBLE) {
                    result = true
                }
            }
        }
        // A visible background still counts as hidden when the hide-navigation flag is set: a
        // VISIBLE background plus that flag gives false.
        if (result) {
            result = ((decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
        }
        return result
    }

}

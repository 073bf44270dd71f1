/*
 * Puts a banner carousel fragment into a container view, sized from the screen width minus 12 dp
 * margins on each side. When the list is null or empty, the container is hidden instead.
 */
package com.peltelor.app.main.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltelor.common.bean.AdBanner
import com.peltelor.core.banner.BannerFragment
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.PixelUtil

object BannerUtils {

    /** 轮播图比例 */
    private const val RATIO_BANNER = 0.34985423f

    /**
     * 设置Banner图轮播
     */
    fun setBannerList(
        activity: AppCompatActivity,
        view: View,
        list: ArrayList<AdBanner>?,
        callback: IBannerCallback<AdBanner>?
    ) {
        // Returns before touching any view or fragment when the activity is finishing or
        // destroyed.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        if (list.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        } else {
            view.visibility = View.VISIBLE
        }

        // replace needs a container with a real id inside a hierarchy. Otherwise the view is made
        // visible but stays empty.
        if (view.parent != null && view.id > 0) {
            val width =
                DeviceUtils.getScreenWidth() - PixelUtil.dip2px(12f) * 2
            val height = (width * RATIO_BANNER).toInt()
            val bannerFragment = BannerFragment.create(list, width, height)
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(view.id, bannerFragment)
            // Allowing state loss avoids an exception after onSaveInstanceState. In that case the
            // replacement may be missing after a restore.
            transaction.commitAllowingStateLoss()

            callback?.run {
                bannerFragment.setCallback(this)
            }
        }
    }
}

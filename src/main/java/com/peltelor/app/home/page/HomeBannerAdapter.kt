/*
 * Supplies banner entries to a LoopViewPager. getOriginList exposes the list, createView inflates
 * one clickable item view per banner, and bindDataToView loads the banner image into it.
 * createView needs a non-null activity, because the inflated view is asserted non-null on return.
 */
package com.peltelor.app.home.page

import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import com.peltelor.app.home.R
import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.glide.GlideUtils

import java.util.ArrayList

class HomeBannerAdapter(
    private val mActivity: FragmentActivity?,
    private val mBannerList: ArrayList<HomeBannerBean>?,
    private val mViewPager: LoopViewPager,
    @LayoutRes private val mItemLayoutId: Int,
    private val mCallback: IBannerCallback<HomeBannerBean>?
) : LoopViewPager.LoopPagerAdapter<HomeBannerBean>() {

    override fun getOriginList(): MutableList<HomeBannerBean>? {
        return mBannerList
    }

    override fun bindDataToView(view: View, banner: HomeBannerBean, position: Int) {

        val imageView: ImageView = view.findViewById(R.id.iv_banner)

        mActivity
            ?.let {
            // The image is loaded only while an activity is present, with home_banner_de passed as
            // the fallback image.
            GlideUtils.loadURL(it, imageView, banner.bannerImg, R.drawable.home_banner_de) }
    }

    override fun createView(banner: HomeBannerBean, position: Int): View {
        // The pager is passed as parent for layout params, but attachToRoot is false, so the view
        // is returned unattached for the pager to add.
        val clickedView = mActivity?.layoutInflater?.inflate(mItemLayoutId, mViewPager, false)
        clickedView?.setOnClickListener {
            // Clicks are forwarded only when both the callback and the list exist. They carry the
            // view, banner and position captured at creation.
            if (mCallback != null && mBannerList != null) {
                mCallback.onBannerItemClick(clickedView, banner, position)
            }
        }

        return clickedView!!
    }
}

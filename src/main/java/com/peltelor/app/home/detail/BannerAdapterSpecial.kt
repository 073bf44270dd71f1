/*
 * Supplies a LoopViewPager with image slides from a list of detail pictures. The pager reads the
 * raw list through getOriginList, createView inflates the item layout for a slide, and
 * bindDataToView loads that picture's URL into the slide's image.
 */
package com.peltelor.app.home.detail

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.peltelor.app.home.R
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.glide.GlideUtils

class BannerAdapterSpecial(
    mActivity: FragmentActivity?,
    mBannerList: ArrayList<DetailBean.ImgListDTO>?,
    mViewPager: LoopViewPager,
    @LayoutRes mItemLayoutId: Int,
    mCallback: IBannerCallback<DetailBean.ImgListDTO>?
) : LoopViewPager.LoopPagerAdapter<DetailBean.ImgListDTO>() {

    private val mActivity: FragmentActivity? = mActivity

    private val mBannerList: ArrayList<DetailBean.ImgListDTO>? = mBannerList

    private val mViewPager = mViewPager

    @LayoutRes
    private val mItemLayoutId = mItemLayoutId

    private val mCallback = mCallback

    override fun getOriginList(): List<DetailBean.ImgListDTO>? {
        return mBannerList
    }

    /**
     * Inflates with the pager as layout parent but leaves the view unattached; when the activity
     * is null, the !! throws instead of returning a view.
     */
    override fun createView(banner: DetailBean.ImgListDTO, position: Int) =
        mActivity?.layoutInflater?.inflate(mItemLayoutId, mViewPager, false)!!

    override fun bindDataToView(view: View, banner: DetailBean.ImgListDTO, position: Int) {
        // The item layout must contain an ImageView with id iv_banner, or the !! throws.
        val bannerIv = view.findViewById<ImageView>(R.id.iv_banner)!!
        // Without an activity the image is left unloaded; otherwise the special-detail drawable is
        // the placeholder.
        mActivity?.let {
            GlideUtils.loadURL(it, bannerIv, banner.imgUrl, R.drawable.ic_default_special_detail)
        }
    }
}

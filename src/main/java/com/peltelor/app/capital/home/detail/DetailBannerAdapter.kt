/*
 * Supplies the detail images to a LoopViewPager. getOriginList hands the pager the list given at
 * construction. For each page, createView inflates the item layout against the pager without
 * attaching it, and bindDataToView then loads the image URL into iv_banner with rounded corners
 * and a default drawable.
 */
package com.peltelor.app.capital.home.detail

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalDetailBean
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.glide.GlideUtils

/**
 * desc 轮播图适配器
 */
class DetailBannerAdapter(
    private val mActivity: FragmentActivity?,
    private val mBannerList: ArrayList<CapitalDetailBean.ImgListDTO>?,
    private val mViewPager: LoopViewPager,
    @LayoutRes private val mItemLayoutId: Int,
    private val mCallback: IBannerCallback<CapitalDetailBean.ImgListDTO>?
) : LoopViewPager.LoopPagerAdapter<CapitalDetailBean.ImgListDTO>() {

    /**
     * May return null, because the constructor accepts a null list.
     */
    override fun getOriginList(): MutableList<CapitalDetailBean.ImgListDTO>? {
        return this.mBannerList
    }

    override fun bindDataToView(view: View, banner: CapitalDetailBean.ImgListDTO, position: Int) {
        val iv_banner = view.findViewById<ImageView>(R.id.iv_banner)

        // With no activity, no image is loaded and the page keeps its inflated state.
        mActivity?.let {
            GlideUtils.loadRoundedCorners(
                it,
                iv_banner, banner.imgUrl, R.drawable.c_ic_default_special_detail,8
            )
        }
    }

    override fun createView(banner: CapitalDetailBean.ImgListDTO, position: Int): View {
        // Needs a non-null activity, because the !! throws NullPointerException otherwise.
        return mActivity?.layoutInflater?.inflate(mItemLayoutId, mViewPager, false)!!
    }
}

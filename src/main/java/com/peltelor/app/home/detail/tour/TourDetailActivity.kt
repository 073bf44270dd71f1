/*
 * Shows a tour's detail page: onCreateExecute reads the tour id from the intent and asks
 * TourDetailPresenter for the detail, which comes back through returnDetailData. That callback
 * fills the image banner, title, tag flow list, address, price and rich-text description. It also
 * wires the consult button to a confirm dialog whose right button opens the system dialer with the
 * phone number.
 */
package com.peltelor.app.home.detail.tour

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.peltelor.app.home.R
import com.peltelor.app.home.detail.BannerAdapterTour
import com.peltelor.app.home.detail.DetailBean
import com.peltelor.app.home.detail.IDetailUI
import com.peltelor.app.home.list.tourlist.VillageFlowListAdapter
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.core.App
import com.peltelor.core.banner.BannerHelper
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.FlowLayoutManager
import com.peltelor.core.widget.FlowSpaceItemDecoration

import kotlinx.android.synthetic.main.activity_tour_detail.*

import java.util.Arrays

/**
 * 旅游详情
 */
class TourDetailActivity : BaseMVPActivity<TourDetailPresenter>(), IDetailUI {

    /**
     * Tour id read from the intent extra "id"; it stays 0 when the extra is absent.
     */
    var id = 0

    /**
     * Scales the value by screen density and truncates the result, e.g. 220 dp at density 3.0
     * gives 660 px.
     */
    private fun dp2px(context: Context, dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Builds an auto-scrolling banner over bannerViewPager, full screen width and 220 dp high; the
     * same callback object is given to both the builder and BannerAdapterTour.
     */
    private fun initBanner(data: ArrayList<DetailBean.ImgListDTO>?) {
        val callBack = object : IBannerCallback<DetailBean.ImgListDTO> {

            override fun onBannerItemClick(itemView: View, item: DetailBean.ImgListDTO,
                                           position: Int) {
            }

            override fun onBannerSelected(banner: DetailBean.ImgListDTO, position: Int) {
            }
        }

        var mBannerHelper = BannerHelper.Builder<DetailBean.ImgListDTO>()
            .activity(this)
            .bannerList(data)
            .callback(callBack)
            .viewPager(bannerViewPager)
            .scrollInterval(3000)
            .width(DeviceUtils.getScreenWidth())
            .height(dp2px(this, 220))
            .itemLayoutId(R.layout.item_home_banner)
            .setAdapter(
                BannerAdapterTour(this,
                data,
                bannerViewPager,
                R.layout.item_home_banner,
                callBack)
            )
            ?.build()

        // build() is reached by a safe call, so onCreateView is skipped when it yields null.
        mBannerHelper?.onCreateView()
    }


    /**
     * Null or empty HTML is not rendered.
     */
    private fun initWebView(str:String?){
        if (!TextUtils.isEmpty(str)) {
            RichTextUtil.showRichText(web_view, str)
        }
    }


    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tour_detail)

        // Moves the back button below the status bar by adding the bar's height to its top margin,
        // then reassigns the params so the view takes the new margin.
        iv_back?.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = it
                marginLayoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
                iv_back?.layoutParams = marginLayoutParams
            }
        }

        iv_back.setOnClickListener {
            finishActivity()
        }

        id = intent.getIntExtra("id", 0)

        mPresenter.getDetail(id)
    }

    /**
     * Only shows a confirm dialog with the consult number; dialing starts when the user taps the
     * right button.
     */
    private fun requestPermission(principalPhone : String?) {

        var confirmDialog = ConfirmDialog(this).apply {
            rightButtonText = App.getString(com.peltelor.core.R.string.text_call_phone)
            leftButtonText = App.getString(com.peltelor.core.R.string.text_cancel)
            message = "咨询电话: $principalPhone"
            setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {

                }

                override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                    SystemAppInvoker.openDialUI(this@TourDetailActivity , principalPhone)
                }

            })
        }

        confirmDialog.let {
            DialogHelper.showDialog(this, it)
        }
    }


    /**
     * Runs even with null data: every field is read through data?, so the title and address become
     * null and the tag list is empty.
     */
    override fun returnDetailData(data: DetailBean?) {
        initBanner(data?.imgList as ArrayList<DetailBean.ImgListDTO>?)
        tv_title.text = data?.goodsName
        // Both branches give an ArrayList, so the cast holds.
        val tags = (data?.tags?.let { stringToList(it) } ?: ArrayList<String>()) as ArrayList<String>
        val layoutManager = FlowLayoutManager()
        //添加分割线
        flow.addItemDecoration(FlowSpaceItemDecoration(4))
        flow.layoutManager = layoutManager

        val adapter : BaseRecyclerAdapter<String> = VillageFlowListAdapter(this)
        flow.adapter = adapter
        adapter.setList(tags)
        tv_address.text = data?.goodsAddress
        tv_price.text = BigDecimalUtils.add(data?.goodsPrice.toString(),"0",1)

        initWebView(data?.goodsDetail)

        btn_talk_now.setOnClickListener {
            requestPermission(data?.principalPhone)
        }
    }

    /**
     * Splits on commas without trimming, e.g. "lake, hiking" gives ["lake", " hiking"]; copying
     * into an ArrayList yields the mutable list that returnDetailData casts to.
     */
    private fun stringToList(strs: String): List<String> {
        val str = strs.split(",").toTypedArray()
        return ArrayList(Arrays.asList(*str))
    }
}

/*
 * Shows one special item's details and follows the same flow as the market screen. onCreateExecute
 * offsets the back button, reads the "id" extra and calls SpecialDetailPresenter.getDetail. When
 * the result arrives, returnDetailData fills the banner, title, price and description, and binds
 * the consult button. That button opens a dialog that can start the dialer. The layout is shared
 * with the market screen, so both screens use the same view ids.
 */
package com.peltelor.app.home.detail.special

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.peltelor.app.home.R
import com.peltelor.app.home.detail.BannerAdapterSpecial
import com.peltelor.app.home.detail.DetailBean
import com.peltelor.app.home.detail.IDetailUI
import com.peltelor.app.home.detail.TextViewHelper
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.core.App
import com.peltelor.core.banner.BannerHelper
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.FunctionTextView

/**
 * 功能描述：SpecialDetailActivity
 */
class SpecialDetailActivity : BaseMVPActivity<SpecialDetailPresenter>(), IDetailUI {

    /**
     * Set from the "id" extra, defaulting to 0; the value is sent to the presenter even when it is
     * 0.
     */
    var id: Int = 0

    /**
     * Converts dp to whole pixels by the current density; for example, 375 dp at density 2.0 gives
     * 750 px.
     */
    private fun dp2px(context: Context, dpValue: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), context.resources
            .displayMetrics).toInt()
    }

    /**
     * The banner callbacks do nothing. The helper uses the screen width, a height of 375 dp and a
     * scroll interval of 3000 as BannerHelper measures it.
     */
    private fun initBanner(imgListDTO: ArrayList<DetailBean.ImgListDTO>?) {
        val bannerListener: IBannerCallback<DetailBean.ImgListDTO> = object : IBannerCallback<DetailBean.ImgListDTO> {
            override fun onBannerItemClick(itemView: View, item: DetailBean.ImgListDTO, position: Int) {

            }

            override fun onBannerSelected(item: DetailBean.ImgListDTO, pageIndex: Int) {

            }
        }

        // The image list, which may be null, goes to both the helper and BannerAdapterSpecial
        // along with the same LoopViewPager.
        val mBannerHelper = BannerHelper.Builder<DetailBean.ImgListDTO>()
            .activity(this)
            .bannerList(imgListDTO)
            .callback(bannerListener)
            .width(DeviceUtils.getScreenWidth())
            .height(dp2px(this, 375))
            .viewPager(findViewById<LoopViewPager>(R.id.bannerViewPager))
            .scrollInterval(3000)
            .itemLayoutId(R.layout.item_home_banner)
            .setAdapter(BannerAdapterSpecial(this, imgListDTO,findViewById<LoopViewPager>(R.id.bannerViewPager), R.layout.item_home_banner, bannerListener))
            .build()
        mBannerHelper.onCreateView()
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_special_detail)
        val titleBar: ImageView? = findViewById(R.id.iv_back)
        val params = titleBar?.layoutParams
        // The status-bar height is added only when the params support margins; otherwise the
        // button stays where the layout placed it.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin += ImmerseUtils.getStatusBarHeight()
            titleBar.layoutParams = params
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishActivity()
            }
        })

        // Must come after setContentView, since the presenter's reply looks up views in this
        // layout.
        id = intent.getIntExtra("id",0)
        mPresenter.getDetail(id)
    }

    /**
     * Builds a two-button confirm dialog around the phone number. Only the right button acts, by
     * opening the dial UI with the number unchanged.
     */
    private fun requestPermission(principalPhone: String?){
        val dialog = ConfirmDialog(this)
        dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_call_phone))
        dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_cancel))
        // A null number is printed as the text null in the message.
        dialog.setMessage("咨询电话: $principalPhone")
        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
            }
            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                SystemAppInvoker.openDialUI(this@SpecialDetailActivity,principalPhone)
            }
        })
        DialogHelper.showDialog(this, dialog)

    }

    /**
     * Called from the presenter with possibly null data; each field read uses ?. and yields null
     * in that case.
     */
    override fun returnDetailData(data: DetailBean?) {
        initBanner(data?.imgList as ArrayList<DetailBean.ImgListDTO>?)
        findViewById<TextView>(R.id.tv_title).text = TextViewHelper.setLeftImage(this, "1", data?.goodsName)
        // BigDecimalUtils.add receives the price text, "0" and 1. A null detail makes the first
        // argument the text "null".
        findViewById<TextView>(R.id.tv_price).text = BigDecimalUtils.add(data?.goodsPrice.toString(), "0", 1)

        // Unlike the market screen, there is no emptiness check, so a null or empty description
        // still goes to RichTextUtil.
        RichTextUtil.showRichText(findViewById<WebView>(R.id.web_view),data?.goodsDetail)

        // 立即咨询
        findViewById<FunctionTextView>(R.id.btn_talk_now).setOnClickListener {
            // Captures this call's data, so a later returnDetailData replaces the listener and the
            // number shown.
            requestPermission(data?.principalPhone)
        }

    }

}

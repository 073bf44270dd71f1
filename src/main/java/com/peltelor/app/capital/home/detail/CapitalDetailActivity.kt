/*
 * Shows a goods detail page. On create it adjusts the layout, reads the goods id from the intent
 * and starts a location request. Whether or not a location arrives, it then asks the presenter for
 * the details using the id, latitude and longitude. returnDetailData fills the banner, title, shop
 * info, distance, price and rich-text description, and wires the add-to-cart button to a confirm
 * dialog that calls carAdd. returnCarAdd then offers navigation to the shopping trolley route.
 */
package com.peltelor.app.capital.home.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.peltelor.app.capital.R
import com.peltelor.app.capital.bean.CapitalDetailBean
import com.peltelor.app.capital.bean.CapitalDetailBean.ImgListDTO
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.utils.BigDecimalUtils
import com.peltelor.core.App
import com.peltelor.core.banner.BannerHelper
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.RichTextUtil
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.WebViewUtil
import com.peltelor.thirdplatform.baidu.LocationManager

class CapitalDetailActivity :
    BaseMVPActivity<CapitalDetailPresenter>(), ICapitalDetailUI {
    /**
     * Goods id taken from the "id" intent extra, 0 when the extra is absent; both getDetail and
     * carAdd use it.
     */
    var id = 0

    /**
     * Converts dp to pixels using the display density and truncates the result, e.g. 375 dp at
     * density 2.0 gives 750 px.
     */
    private fun dp2px(context: Context, dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }


    /**
     * Sets up an auto-scrolling banner that is full screen width and 375 dp tall and scrolls every
     * 3000 ms. The helper and the adapter share the same callback instance. The image list may be
     * null.
     */
    private fun initBanner(imgListDTO: ArrayList<ImgListDTO>?) {
        val callback = CapitalDetailBannerCallback()
        BannerHelper.Builder<ImgListDTO>()
            .activity(this)
            .bannerList(imgListDTO)
            .callback(callback)
            .width(DeviceUtils.getScreenWidth().toInt())
            .height(dp2px(this, 375))
            .viewPager(findViewById(R.id.bannerViewPager))
            .scrollInterval(3000)
            .itemLayoutId(R.layout.item_home_banner)
            .setAdapter(
                DetailBannerAdapter(
                    this,
                    imgListDTO,
                    findViewById(R.id.bannerViewPager),
                    R.layout.item_home_banner,
                    callback
                )
            ).build().onCreateView()
    }

    /**
     * Renders the goods description as rich text into the web view configured in onCreateExecute.
     */
    private fun initWebView(goodsDetail: String?) {
        RichTextUtil.showRichText(findViewById(R.id.web_view), goodsDetail)
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_capital_detail)
        val view: View? = findViewById(R.id.iv_back)
        val layoutParams = view?.layoutParams
        // Adds the status bar height to the back button's top margin so the button sits below the
        // status bar. The params are changed in place and then set again so the view lays out
        // anew.
        if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
            findViewById<ImageView?>(R.id.iv_back)?.setLayoutParams(layoutParams)
        }
        // Web view settings are applied before any detail data can arrive and be rendered into it.
        WebViewUtil.initSettings(findViewById(R.id.web_view))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finishActivity()
        }
        id = intent.getIntExtra("id", 0)
        // The detail request waits for the location result. On success the coordinates are stored
        // first and then sent. On failure the request goes out with lat and lon unchanged, which
        // is null unless set earlier, and a short toast is shown.
        LocationManager().startLocation { location: BDLocation? ->
            if (null != location) {
                Logger.i(
                    "LocationManager.TAG",
                    "#" + Thread.currentThread()
                        .name + "##Location info - adCode:" + location.getAdCode() + ",address:" + location.address.city + " ,longitude:" + location.longitude + ",latitude:" + location.latitude + ",city:" + location.city + ",distinct:" + location.district + ",cityCode:" + location.cityCode
                )
                lat = location.latitude
                lon = location.longitude
                mPresenter.getDetail(id, lat, lon)
            } else {
                mPresenter.getDetail(id, lat, lon)
                ToastUtils.toastShort("定位失败")
            }
        }

    }

    /**
     * Exposes the stored coordinates through the view contract; both stay null until a location
     * callback supplies them.
     */
    override fun getLat(): Double? {
        return lat
    }

    override fun getLon(): Double? {
        return lon
    }

    private var lat: Double? = null
    private var lon: Double? = null

    @SuppressLint("SetTextI18n")
    override fun returnDetailData(data: CapitalDetailBean?) {
        // data may be null, and each field access is null-safe. imgList is cast to ArrayList for
        // the banner helper.
        initBanner(data?.imgList as ArrayList<ImgListDTO>?)
        findViewById<TextView>(R.id.tv_title).setText(data?.goodsName)
        GlideUtils.loadRoundedCorners(
            this,
            findViewById(R.id.iv_shop_head),
            data?.farmBusinessAvatar,
            R.drawable.goods_item_image_nn,
            8
        )

        findViewById<TextView>(R.id.tv_shop_name).setText(data?.farmBusinessName)
        findViewById<TextView?>(R.id.tv_shop_location)?.let {
            // The distance is divided by 1000 to one decimal place and shown with a km suffix,
            // e.g. 2300 becomes 2.3 km.
            it.text = "${
                BigDecimalUtils.div(
                    data?.distance.toString(),
                    "1000",
                    1
                )
            } km"
        }

        // Adding 0 at scale 1 only reformats the price to one decimal place, e.g. 12 shows as
        // 12.0.
        findViewById<TextView>(R.id.tv_price).text =
            BigDecimalUtils.add(data?.goodsPrice.toString(), "0", 1)
        initWebView(data?.goodsDetail)
        // This listener is set each time detail data arrives. Confirming shows a loading dialog
        // and sends carAdd for the current id; cancelling does nothing.
        findViewById<FunctionTextView>(R.id.btn_add_car).setOnClickListener {
            val dialog = ConfirmDialog(this)
            dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
            dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_call_phone_button_cancel))
            dialog.setMessage("是否确认加入购物车？")
            dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                    showLoadingDialog(false)
                    mPresenter.carAdd(id)
                }

                override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                }
            })
            DialogHelper.showDialog(this, dialog)
        }
    }

    /**
     * Called after an add to cart succeeds; the response string is not used. Confirming routes
     * through ARouter to the trolley path, and cancelling has no action.
     */
    override fun returnCarAdd(data: String?) {
        val dialog = ConfirmDialog(this)
        dialog.setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
        dialog.setLeftButtonText(App.getString(com.peltelor.core.R.string.text_call_phone_button_cancel))
        dialog.setMessage("加入购物车成功,是否前去购物车？")
        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                ARouter .getInstance().build("/order/shopping/trolley") .navigation()
            }

            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
            }
        })
        DialogHelper.showDialog(this, dialog)
    }

}

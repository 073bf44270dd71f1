/*
 * Home screen fragment that asks the presenter for banner, village and menu data and fills the
 * page when the presenter calls back through returnBannerData, returnVillageData and
 * returnMenuData. onViewCreated sets up the page in one pass: it shifts the top bar below the
 * status bar, starts the three requests, builds the four-column menu grid and wires
 * pull-to-refresh. It then checks location permission and shows the located city, and hooks up the
 * scan button. Pull-to-refresh repeats the same three presenter requests. Menu taps are routed by
 * title through ARouter or fall back to an H5 page.
 */
package com.peltelor.app.home.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.peltelor.app.home.R
import com.peltelor.app.home.bean.HomeBannerBean
import com.peltelor.app.home.bean.HomeMenuBean
import com.peltelor.app.home.bean.HomeVillageBean
import com.peltelor.app.home.list.shoppinglist.ShoppingListActivity
import com.peltelor.app.home.list.speciallist.SpecialListActivity
import com.peltelor.app.home.list.tourlist.VillageTourListActivity
import com.peltelor.app.home.webview.HomeBannerWebActivity
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.App
import com.peltelor.core.banner.BannerHelper
import com.peltelor.core.banner.IBannerCallback
import com.peltelor.core.banner.LoopViewPager
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.glide.RoundedCornersTransformation
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.PixelUtil
import com.peltelor.thirdplatform.baidu.LocationManager
import com.peltelor.thirdplatform.scan.ScanActivity
import com.peltelor.thirdplatform.utils.PermissionHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path so other modules can obtain the fragment by path instead
 * of by class reference.
 */
@Route(path = "/home/page")
class HomeFragment : BaseMVPFragment<HomePresenter>(), IHomeUI, OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener<HomeMenuBean> {

    /**
     * Null until onViewCreated creates it, so returnMenuData writes to it through a safe call.
     */
    private var mAdapter: HomeMenuAdapter? = null

    /**
     * Converts dp to whole pixels using the display density and truncates any fraction; for
     * example, 220 dp at density 3.0 gives 660 px.
     */
    private fun dp2px(context: Context, dpValue: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), context.resources.displayMetrics)
            .toInt()
    }

    /**
     * Sends the three requests without waiting; each result comes back through its own return*
     * callback, and nothing here fixes the order in which they arrive.
     */
    private fun initData() {
        mPresenter.getHomeBannerData()
        mPresenter.getHomeVillage()
        mPresenter.getHomeMenuData()
    }

    /**
     * Each of the three entry images starts its list activity with an explicit intent and no
     * extras.
     */
    private fun initOther() {
        requireView().findViewById<ImageView>(R.id.iv_nl).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, VillageTourListActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_tc).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, SpecialListActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_gj).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, ShoppingListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    override fun onCreateViewExecute(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment_page, container, false)
    }

    /**
     * Unregisters from the default EventBus before the parent class tears down the view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * finishRefresh(1500) stops the spinner after a fixed delay, whether or not the three requests
     * below have returned.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh(1500)
        mPresenter?.getHomeBannerData()
        mPresenter?.getHomeVillage()
        mPresenter?.getHomeMenuData()
    }

    override fun getPageName(): String {
        return "HomeFragment"
    }

    /**
     * checkUpdate runs only when the page becomes visible, not when it is hidden.
     */
    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            checkUpdate()
        }
    }

    private fun checkUpdate() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topLayout = requireView().findViewById<LinearLayout>(R.id.ll_top)
        val layoutParams = topLayout?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Adds the status bar height to the bar's existing top margin so the bar sits below
            // the status bar; assigning layoutParams back below is what makes the view apply the
            // new margin.
            layoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
            val topLayout = requireView().findViewById<LinearLayout>(R.id.ll_top)
            topLayout?.layoutParams = layoutParams
        }
        initData()
        initOther()
        // activity!! throws if the fragment is not attached at this point.
        mAdapter = HomeMenuAdapter(activity!!)
        val recycler = requireView().findViewById<RecyclerView>(R.id.rv_menu)
        recycler?.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(activity, 4)
        }
        mAdapter?.setOnItemClickListener(this)
        // Load-more is turned off, so the only gesture is pull-down, which this fragment handles
        // in onRefresh.
        val refreshLayout = requireView().findViewById<com.peltelor.common.widget.refresh.RefreshLayout>(R.id.srl_list)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setEnableLoadMore(false)

        val types = ArrayList<String>()
        // Coarse and fine location are requested together as one permission check.
        types.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        types.add(Manifest.permission.ACCESS_FINE_LOCATION)
        activity?.let {
            // The host activity is cast to BaseActivity, so a host of any other type throws here.
            PermissionHelper.checkLocationPermission(it as BaseActivity, types, object : PermissionHelper.Callback {
                override fun onRequiredPermissionDenied() {
                    PermissionHelper.showGoToSettingsDialog(
                        it,
                        false,
                        "未获取到相关权限，请到“设置”中打开定位权限"
                    )
                }

                override fun onRequiredPermissionGranted() {
                    // A new LocationManager is created on each grant, and its listener either
                    // shows the city or hides the label.
                    val locationManager = LocationManager()
                    val locationListener: (BDLocation?) -> Unit = { location ->
                        if (location != null) {
                            Logger.i(
                                "LocationManager.TAG",
                                "#" + Thread.currentThread().name + "##Location info - adCode:" + location.adCode + ",address:" + location.address.city + " ,longitude:" + location.longitude + ",latitude:" + location.latitude + ",city:" + location.city + ",distinct:" + location.district + ",cityCode:" + location.cityCode
                            )
                            // view here is the parameter of onViewCreated, which the lambda
                            // captures, not the fragment's current view.
                            val tvLocation = view?.findViewById<TextView>(R.id.tv_loacation)
                            tvLocation?.text = location.address.city
                        }
                        if (location == null) {
                            // When no location comes back, the label is hidden and a short toast
                            // is shown instead of leaving a blank city.
                            val tvLocation = view?.findViewById<TextView>(R.id.tv_loacation)
                            tvLocation?.visibility = View.GONE
                            ToastUtils.toastShort("定位失败")
                        }
                    }
                    locationManager.startLocation(locationListener)
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            // Tapping the scan icon hands the current activity to ScanActivity.action.
            ScanActivity.action(activity)
        }
    }

    override fun returnBannerData(data: java.util.ArrayList<HomeBannerBean>?) {
        // A banner tap opens HomeBannerWebActivity with the item's id and title passed as the
        // extras bannerId and bannerTitle.
        val callback: IBannerCallback<HomeBannerBean> = object : IBannerCallback<HomeBannerBean> {
            override fun onBannerItemClick(itemView: View, item: HomeBannerBean, position: Int) {
                val intent = Intent()
                intent.setClass(activity, HomeBannerWebActivity::class.java)
                intent.putExtra("bannerId", item.id)
                intent.putExtra("bannerTitle", item.bannerTitle)
                startActivity(intent)
            }

            override fun onBannerSelected(item: HomeBannerBean, pageIndex: Int) {

            }
        }
        // The banner is full screen width and 220 dp high, with a scroll interval of 3000. The
        // same LoopViewPager is looked up twice and passed to both the builder and the adapter.
        BannerHelper.Builder<HomeBannerBean>()
            .activity(activity!!)
            .fragment(this@HomeFragment)
            .bannerList(data)
            .callback(callback)
            .width(DeviceUtils.getScreenWidth())
            .height(dp2px(activity!!, 220))
            .viewPager(requireView().findViewById<LoopViewPager>(R.id.bannerViewPager))
            .scrollInterval(3000)
            .itemLayoutId(R.layout.item_home_banner)
            .setAdapter(HomeBannerAdapter(activity, data, requireView().findViewById<LoopViewPager>(R.id.bannerViewPager), R.layout.item_home_banner, callback))
            .build()
            .onCreateView()

        //底部背景图片
        context?.apply {
            // The transforms run in order, so the image is centre-cropped first and the 10 dp
            // rounded corners are applied to the cropped result.
            Glide.with(this)
                .load(R.drawable.image_bg_icon)
                .transforms(
                    CenterCrop(),
                    RoundedCornersTransformation(App.context, PixelUtil.dip2px(10), 0)
                )
                .into(requireView().findViewById<ImageView>(R.id.iv_bottom))
        }

    }

    override fun returnMenuData(data: ArrayList<HomeMenuBean>?) {
        val menuList = ArrayList<HomeMenuBean>()
        // The three fixed entries are added ahead of the server entries, so they always fill the
        // first three grid cells; their titles are the ones that onItemClick matches.
        menuList.add(HomeMenuBean("农机", "http://files.example/2021/09/03/2899d708-e765-483e-97d6-bf2e68a5f667.png", 1, "", ""))
        menuList.add(HomeMenuBean("农务", "http://files.example/2021/09/03/84b659a9-d244-4508-8053-975f47ff02be.png", 1, "", ""))
        menuList.add(HomeMenuBean("农资", "http://files.example/2021/09/03/75e91259-aa22-487f-8c91-53e453af0ad8.png", 1, "", ""))

        // data!! throws if the presenter reports a null list.
        menuList.addAll(data!!)

        // resetList replaces the whole adapter list, so a refresh does not stack a second set of
        // entries.
        mAdapter?.resetList(menuList)
    }
    override fun returnVillageData(data: HomeVillageBean?) {
        // Loads the village image with 10 px rounded corners and shows the default banner drawable
        // until it loads.
        GlideUtils.loadRoundedCorners(context, requireView().findViewById<ImageView>(R.id.iv_recommend), data?.villageImg, R.drawable.ic_default_home_banner, 10)
        requireView().findViewById<ImageView>(R.id.iv_recommend).setOnClickListener {
            // If data is null, the string template makes detailId the text "null" rather than
            // leaving it out.
            ARouter.getInstance().build("/showvillage/detail").withString("detailId", "${data?.id}").navigation()
        }
        requireView().findViewById<TextView>(R.id.tv_village_name).text = data?.villageName
        requireView().findViewById<TextView>(R.id.tv_village_word).text = data?.villageWords
    }

    /**
     * Items with isLink 1 whose title matches one of the three fixed titles open native routes,
     * and any other linked item opens the H5 page with its title and linkUrl. Items where isLink
     * is not 1 only show their words text as a toast.
     */
    override fun onItemClick(index: Int, item: HomeMenuBean) {
        if (item.isLink == 1) {
            if (TextUtils.equals(item.title, "农机")) {
                ARouter.getInstance().build("/machinery/list").withString("type", "需求大厅").navigation()
            } else if (TextUtils.equals(item.title, "农务")) {
                ARouter.getInstance().build("/personal_service/labor_hall").navigation()
            } else if (TextUtils.equals(item.title, "农资")) {
                ARouter.getInstance().build("/capital/main/list").navigation()
            } else {
                ARouter.getInstance().build("/home/menu/h5").withString("title", item.title).withString("url", item.linkUrl).navigation()
            }
        } else {
            ToastUtils.toastShort(item.words)
        }
    }

}

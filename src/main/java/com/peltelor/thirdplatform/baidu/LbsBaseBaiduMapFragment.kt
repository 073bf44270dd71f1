/*
 * Hosts a Baidu map view and a location client for subclasses that choose the features they want
 * through the abstract need* flags. When the activity is created, initMap() applies the map
 * settings, builds the location options, wires the geocoder, location and touch listeners, and may
 * start locating. Each location fix is drawn as the my-location dot and passed to
 * onMapReceiveLocation(). Reverse geocoding results come back through onGeoReverse(). Markers
 * added here are cached so that an EventClearAllMarkers event for the same map user can remove
 * them. The map view follows the fragment's pause, resume and destroy callbacks.
 */
package com.peltelor.thirdplatform.baidu

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ZoomControls
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.DistanceUtil
import com.peltelor.architecture.base.BaseFragment
import com.peltelor.core.log.Logger
import com.peltelor.thirdplatform.R
import com.peltelor.thirdplatform.event.EventClearAllMarkers
import kotlinx.android.synthetic.main.thirdplatform_fragment_map.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

abstract class LbsBaseBaiduMapFragment : BaseFragment() {

    /**
     * Set from the subclass's getMapUser() when the instance is built, and used as the log tag.
     */
    val TAG = getMapUser()

    /**
     * Stays null until initMapSettings() runs, so every use goes through a safe call.
     */
    var mBaiduMap : BaiduMap? = null

    /**
     * Set by registerMapActionListener(). It supplies the screen point used as targetScreen when
     * the map is recentred.
     */
    var mMapActionListener : IMapActionListener? = null

    private var mLocationClient : LocationClient? = null

    private var mGeoCoder : GeoCoder? = null

    /**
     * The fallback centre used by setUserMapCenter() with no argument. resetCurLatLng(),
     * relocationViaDefaultPoint() and forward geocode results replace it.
     */
    private var mLatLng : LatLng? = LatLng(39.944251, 116.494996)

    private var mLocationSpanTime = 3000 // 定位时间间隔

    private var mLocationListener : MyLocationListener? = null

    /**
     * Holds every marker added through addMarker() so that clearAllMarkers() can remove each one.
     */
    private var mMarkersCache = ArrayList<Marker>()

    abstract fun getMapUser() : String

    abstract fun needMapTouchListener() : Boolean

    abstract fun needLocationListener() : Boolean

    abstract fun needScanLocation() : Boolean

    abstract fun needGeoListener() : Boolean

    abstract fun needLocationWhenStart() : Boolean

    open fun needUseMyLocation() = true

    open fun onOtherInit() = Unit

    open fun onLocationStarting() = Unit

    open fun onMapTouchEvent(motionEvent: MotionEvent) {}

    open fun onMapReceiveLocation(lat: Double, lng: Double) {}

    open fun onGeoReverse(isSuccess: Boolean, result: ReverseGeoCodeResult?) {}

    override fun getPageName(): String  = "LbsBaseBaiduMapFragment"

    private fun initListener() {
        // Built on the application context so the client does not hold the fragment's activity.
        mLocationClient = LocationClient(context?.applicationContext)
        // Without this flag mGeoCoder stays null, and reverseGeoCode() then does nothing.
        if (needGeoListener()) {
            mGeoCoder = GeoCoder.newInstance()
            mGeoCoder?.setOnGetGeoCodeResultListener(MyGocCoderListener())
        }
        initLocClientOptions()

        if (needLocationListener()) {
            mLocationListener = MyLocationListener()
            // 注册定位监听
            mLocationClient?.registerLocationListener(mLocationListener)
        }
        // This relies on mBaiduMap, so initMapSettings() has to run before this method.
        if (needMapTouchListener()) {
            // 注册点击地图的监听
            mBaiduMap?.setOnMapTouchListener(MyTouchMapListener())
        }
        // 启动地图立即开启定位
        if (needLocationWhenStart()) {
            // With both flags set, locating still starts once; only this branch calls the
            // onLocationStarting() hook. Because needUseMyLocation() is true unless overridden,
            // the client starts by default.
            mLocationClient?.start()
            onLocationStarting()
        } else if (needUseMyLocation()) {
            mLocationClient?.start()
        }
    }

    /**
     * 定位配置
     */
    private fun initLocClientOptions() {
        // bd09ll asks for coordinates in Baidu's own lat/lng system, matching the LatLng values
        // this map uses.
        val mOption = LocationClientOption()
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        mOption.setCoorType("bd09ll")
        // 如果需要监听定位 设置时间间隔
        if (needScanLocation()) {
            // With needScanLocation() the client is asked to repeat every 3000 ms; otherwise the
            // span is 0.
            mOption.setScanSpan(mLocationSpanTime)
        } else {
            mOption.setScanSpan(0)
        }
        // 需要地址信息
        mOption.setIsNeedAddress(true)
        // gps可用
        mOption.setOpenGps(true)
        // 位置提醒
        mOption.setLocationNotify(true)
        //解析语义位置信息
        mOption.setIsNeedLocationDescribe(true)
        //'附近地址, 方便用户操作
        mOption.setIsNeedLocationPoiList(true)
        mOption.setIgnoreKillProcess(false)
        mOption.SetIgnoreCacheException(false)
        mOption.setNeedDeviceDirect(true)
        mOption.setEnableSimulateGps(false)
        if (needUseMyLocation()) {
            //灵敏度设置
            mOption.setOpenAutoNotifyMode(mLocationSpanTime, 1, 1)
        }
        // Takes effect only if mLocationClient already exists, which is why initListener() sets up
        // the client before calling this.
        mLocationClient?.setLocOption(mOption)
    }

    private fun initMap() {
        totalInit()
        onOtherInit()
    }

    /**
     * 地图相关设置
     */
    private fun initMapSettings() {
        // 去除UI中的缩放级别和标尺
        val child: View? = mv_baidu_map.getChildAt(1)
        // Hides the second child of the map view only if it is an ImageView or ZoomControls, so a
        // different layout leaves the view alone.
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility  = View.INVISIBLE
        }
        mv_baidu_map.showScaleControl(false)
        mv_baidu_map.showZoomControls(false)
        // 设置地图最大和最小的放大比例
        mBaiduMap = mv_baidu_map.map
        mBaiduMap?.setMaxAndMinZoomLevel(ZOOM_MAX, ZOOM_MIN)
        mBaiduMap?.setMapType(BaiduMap.MAP_TYPE_NORMAL)
        // 地图滑动
        mBaiduMap?.uiSettings?.isScrollGesturesEnabled = true
        mBaiduMap?.uiSettings?.isOverlookingGesturesEnabled = false
        // 是否开启建筑物3D效果
        mBaiduMap?.isBuildingsEnabled = false
        // 是否开启交通图
        mBaiduMap?.isTrafficEnabled = false
        // 是否打开百度热力图
        mBaiduMap?.isBaiduHeatMapEnabled = false
        // 隐藏旋转
        mBaiduMap?.uiSettings?.isRotateGesturesEnabled = false
        if (needUseMyLocation()) {
            mBaiduMap?.isMyLocationEnabled = true
            // The my-location marker uses a local drawable. Fill and stroke colours for the
            // accuracy circle are parsed from ARGB hex strings.
            val bmp = BitmapDescriptorFactory.fromResource(R.drawable.thirdplatform_my_location)
            //填充色
            val colorFill = Color.parseColor("#195291F1")
            val colorStroke = Color.parseColor("#335291F1")
            //自定义精度圈
            val config = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bmp, colorFill, colorStroke)
            mBaiduMap?.setMyLocationConfiguration(config)
        }
    }

    private fun totalInit() {
        // Order matters: the map must exist before listeners are attached to it.
        initMapSettings()
        initLocClientOptions()
        initListener()
    }

    fun registerMapActionListener(listener : IMapActionListener) {
        mMapActionListener = listener
    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        /**
         * A null fix is ignored. A fix that arrives after the map view is gone returns early
         * rather than touching the view.
         */
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            Logger.d(TAG, "onReceiveLocation.....")
            bdLocation?.let {
                mv_baidu_map ?: return
                // Radius and direction feed the accuracy circle and icon rotation set up in
                // initMapSettings().
                val locData = MyLocationData.Builder()
                    .accuracy(it.radius)
                    .direction(it.direction)
                    .latitude(it.latitude)
                    .longitude(it.longitude)
                    .build()
                val latitude = it.latitude
                val longitude = it.longitude
                mBaiduMap?.setMyLocationData(locData)
                onMapReceiveLocation(latitude, longitude)
            }
        }
    }

    /**
     * Registered only when needGeoListener() is true. It turns asynchronous geocoder callbacks
     * into field updates and onGeoReverse() calls.
     */
    inner class MyGocCoderListener : OnGetGeoCoderResultListener {

        override fun onGetGeoCodeResult(result: GeoCodeResult?) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.d(TAG, "no change result")
            }
            // Stores the forward-geocoded point as the new default centre for setUserMapCenter().
            mLatLng = result?.location
            Logger.d(TAG, "onGetGeoCodeResult-->${result?.address}")
        }

        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.d(TAG, "no geo reverse result")
                // Both a null result and an SDK error reach subclasses as (false, null), so they
                // need no check of their own.
                onGeoReverse(false, null)
            } else {
                Logger.d(TAG, "onGetReverseGeoCodeResult-->${result.address}")
                onGeoReverse(true, result)
            }
        }

    }

    inner class MyTouchMapListener : BaiduMap.OnMapTouchListener {
        override fun onTouch(event: MotionEvent) {
            onMapTouchEvent(event)
        }
    }

    fun setUserMapCenter() {
        setUserMapCenter(mLatLng)
    }

    /**
     * Animates to loc at a fixed zoom of 18. The point comes from IMapActionListener so the target
     * lands on the host's middle marker, not the view centre.
     */
    fun setUserMapCenter(loc : LatLng?) {
        // 移动到默认位置
        val builder : MapStatus.Builder = MapStatus.Builder().target(loc)
        builder.zoom(18.0f)
        val pixcelPoint = mMapActionListener?.getMidMarkerLocation()
        builder.targetScreen(pixcelPoint)
        val update = MapStatusUpdateFactory.newMapStatus(builder.build())
        mBaiduMap?.animateMapStatus(update)
    }

    fun resetCurLatLng(pos: LatLng) {
        this.mLatLng = pos
    }

    /**
     * A null point is ignored. Otherwise the point becomes the stored centre, the map animates
     * there at its current zoom, and a reverse geocode is started; its result comes back later
     * through onGeoReverse().
     */
    fun relocationViaDefaultPoint(latlng : LatLng?) {
        latlng ?: return
        this.mLatLng = latlng
        val builder : MapStatus.Builder = MapStatus.Builder()
        builder.target(this.mLatLng)
        val pixPoint = mMapActionListener?.getMidMarkerLocation()
        Logger.d(getPageName(), "point address is ${pixPoint.toString()}")
        builder.targetScreen(pixPoint)
        mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        reverseGeoCode(mLatLng)
    }

    fun reverseGeoCode(loc: LatLng?) {
        this.mGeoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(loc))
    }

    /**
     * Picks a zoom from the corner-to-corner distance in metres, divided by 7. For example, 3500 m
     * gives 500, and the first entry strictly above 500 is 1000 at index 6, so the zoom is 14. An
     * exact 500 also gives index 6, because the test is strictly less than.
     */
    fun zoomMap(minLat: Double, minLng: Double, maxLat: Double, maxLng: Double) {
        val distance = DistanceUtil.getDistance(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
        // Paired by index with scaleList: each distance bound matches the zoom one step below the
        // previous one.
        val distanceList = intArrayOf(10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000,
            200000, 500000, 1000000, 2000000)
        val scaleList = floatArrayOf(20f, 19f, 18f, 17f, 16f, 15f, 14f, 13f,
            12f, 11f, 10f, 9f, 8f, 7f, 6f, 5f, 4f, 3f)
        var index = 0
        val minScale = (distance / 7)
        for (i in distanceList.indices) {
            if (minScale < distanceList[i]) {
                index = i
                break
            }
        }
        // Centres on the arithmetic midpoint of the box. Unlike the recentring methods, the change
        // is applied at once without animation.
        val center = LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)
        val builder = MapStatus.Builder()
        builder.target(center)
        builder.zoom(scaleList[index])
        mBaiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }


    /**
     * Silently skips null or negative coordinates and a null or negative drawable id.
     */
    fun addMarker(lat: Double?, lng: Double?, bmId: Int?){
        if (lat == null || lng == null) {
            return
        }
        if (lat < 0 || lng < 0) {
            return
        }
        bmId?:return
        if (bmId < 0) {
            return
        }
        val latLng = LatLng(lat, lng)
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(bmId)
        val option = MarkerOptions().position(latLng).icon(bitmapDescriptor)
        // The marker is cached so that clearAllMarkers() can remove it later.
        val marker = mBaiduMap?.addOverlay(option) as Marker
        mMarkersCache.add(marker)
    }

    /**
     * The Bitmap form also accepts an optional Bundle attached as the marker's extra info. Its
     * coordinate checks match the overload above.
     */
    fun addMarker(lat: Double?, lng: Double?, bm: Bitmap?, extraInfo: Bundle? = null) {
        if (lat == null || lng == null) {
            return
        }
        if (lat < 0 || lng < 0) {
            return
        }
        bm ?: return
        val latLng = LatLng(lat, lng)
        val option = MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bm))
        extraInfo?.let {
            option.extraInfo(extraInfo)
        }
        val marker = mBaiduMap?.addOverlay(option) as Marker
        mMarkersCache.add(marker)
    }

    /**
     * Delivered on the main thread, so overlays are removed on the UI thread. Events for other map
     * users are ignored, so several map fragments can share one event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearAllMarkers(event: EventClearAllMarkers) {
        if (!isMapUserMatch(event.mapUser)) {
            return
        }
        mMarkersCache.forEach {
            it.remove()
        }
        // Cleared after removal so that later additions start from an empty cache.
        mMarkersCache.clear()
        // Also clears overlays not added through addMarker().
        mBaiduMap?.clear()
    }

    /**
     * getMapUser() always returns a non-null String, so a null event tag never matches.
     */
    fun isMapUserMatch(eventUserTag: String?) = TextUtils.equals(getMapUser(), eventUserTag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.thirdplatform_fragment_map, container, false)
    }

    override fun onDestroyView() {
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mBaiduMap?.isMyLocationEnabled = false
        // The map view is torn down with the fragment's view, while the location client and
        // geocoder live until onDestroy().
        mv_baidu_map?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The listener is unregistered before the client stops, and only when one was created.
        mLocationListener?.apply {
            mLocationClient?.unRegisterLocationListener(this)
        }
        mLocationClient?.stop()
        mGeoCoder?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mv_baidu_map?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mv_baidu_map?.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Map setup waits until the activity exists, because the synthetic view lookup and the
        // application context are needed.
        initMap()
    }

    fun getMapView(): MapView? = mv_baidu_map

    /**
     * Implemented by the host. getMidMarkerLocation() is read whenever the map is recentred on a
     * point.
     */
    interface IMapActionListener {

        fun getMidMarkerLocation(): Point

        fun getVisibleZone(): Rect?

    }

    companion object {

        const val KEY_MAP_USER = "map_user"

        const val MAP_USER_TAG_MONITOR_DETAILS = "map_user_tag_monitor_details"

        const val MAP_USER_TAG_MONITOR_TRAJECTORY_DETAILS = "map_user_tag_monitor_trajectory_details"

        /**
         * ZOOM_MAX and ZOOM_MIN are passed to setMaxAndMinZoomLevel() in initMapSettings().
         */
        const val ZOOM_MAX = 25f

        const val ZOOM_MIN = 4f

        const val ZOOM_DEFAULT = 18f

    }

}

/*
 * Wraps a Baidu LocationClient to fetch a location with address details and pass it to a callback
 * the caller supplies. startLocation stores the callback, sets the options, registers the shared
 * listener again, then stops and restarts the client. After its first result, the inner listener
 * stops the client and unregisters itself. The client, listener and callback are instance state,
 * so a second startLocation made before a result arrives replaces the earlier callback. Debug
 * builds also log the main fields of a non-null result.
 */
package com.peltelor.thirdplatform.baidu

import android.annotation.SuppressLint
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.peltelor.core.App
import com.peltelor.core.log.Logger

/**
 * 百度地图定位管理
 */
class LocationManager {

    companion object {
        private const val TAG = "LocationManager"
    }

    /**
     * Built from App.context when the manager is constructed and kept for the life of this
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private var mLocationClient: LocationClient = LocationClient(App.context)
    /**
     * One listener object is reused, so the unregister and register calls in startLocation both
     * act on this same instance.
     */
    private var mLocationListener: MyLocationListener = MyLocationListener()

    /**
     * The listener is registered here and again by each startLocation call; onReceiveLocation
     * unregisters it after the first result.
     */
    init {
        mLocationClient.registerLocationListener(mLocationListener)
    }

    /**
     * Starts as a no-op and is replaced on every startLocation call.
     */
    private var mCallback: (location: BDLocation?) -> Unit = {}

    private fun onUnRegisterLocationListener() {
        mLocationClient.unRegisterLocationListener(mLocationListener)
    }

    fun startLocation(callback: (location: BDLocation?) -> Unit = {}) {
        this.mCallback = callback
        //定义Client选项参数
        val option = LocationClientOption()
        option.setIsNeedAddress(true)     //是否获取结果集形式的地址信息,默认接口参数
        mLocationClient.setLocOption(option)
        // Unregistering and then registering attaches the listener again even after
        // onReceiveLocation removed it following an earlier result.
        onUnRegisterLocationListener()
        mLocationClient.registerLocationListener(mLocationListener)
        // Stopping first means a client still running from an earlier call is restarted, not
        // started while active.
        mLocationClient.stop()
        //开始定位
        mLocationClient.start()
    }

    /**
     * Only stops the client; the listener registration and the stored callback stay as they are.
     */
    fun stopLocation() {
        mLocationClient.stop()
    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // The callback runs before the stop and unregister calls, and it also runs when
            // location is null.
            mCallback(location)
            mLocationClient.stop()
            onUnRegisterLocationListener()

            if (App.isDebug && location != null) {
                val sb = StringBuilder()
                sb.append("#${Thread.currentThread().name}##")
                sb.append("Location info")
                sb.append(" - ")
                sb.append("adCode:${location.adCode}").append(",")       //行政区划编码
                sb.append("address:${location.address}").append(" ,")     //得到地址
                sb.append("longitude:${location.longitude}").append(",") //得到经度
                sb.append("latitude:${location.latitude}").append(",")     //得到纬度
                sb.append("city:${location.city}").append(",")             //得到城市信息
                sb.append("distinct:${location.district}").append(",")      //得到区县信息
                sb.append("cityCode:${location.cityCode}")      //得到城市编码

                Logger.i(TAG, sb.toString())
            }
        }
    }
}

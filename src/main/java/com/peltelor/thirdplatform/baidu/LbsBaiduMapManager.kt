/*
 * Starts the Baidu map SDK with the given context through init.
 */
package com.peltelor.thirdplatform.baidu

import android.content.Context
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer

class LbsBaiduMapManager {

    companion object {

        const val TAG = "LbsBaiduMapManager"

        /**
         * 初始化百度地图组件
         */
        private fun initBaiduMap(context: Context?) {
            SDKInitializer.initialize(context)
            // Runs after initialize, so map coordinates are exchanged as BD09LL.
            SDKInitializer.setCoordType(CoordType.BD09LL)
        }

        fun init(context: Context?) {
            initBaiduMap(context)
        }
    }
}

// Stand-in for the Baidu map SDK's Overlay (com.baidu.lbsyun:BaiduMapSDK_Map): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }
}

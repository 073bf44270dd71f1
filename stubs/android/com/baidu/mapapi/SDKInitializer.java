// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.lbsyun:BaiduMapSDK_Map): there is no native engine to
// start; it only keeps the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        sCoordType = type;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}

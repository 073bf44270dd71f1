// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.lbsyun:BaiduMapSDK_Map): a marker image, as a drawable
// resource id or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}

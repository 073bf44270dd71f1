// Stand-in for the Baidu map SDK's UiSettings (com.baidu.lbsyun:BaiduMapSDK_Map): the gesture switches of a map.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean scroll = true, overlooking = true, rotate = true;

    public boolean isScrollGesturesEnabled() { return scroll; }

    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }

    public boolean isOverlookingGesturesEnabled() { return overlooking; }

    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }

    public boolean isRotateGesturesEnabled() { return rotate; }

    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
}

// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.lbsyun:BaiduMapSDK_Location). Only the scan
// span changes what the stand-in client does; the other settings are kept and have no effect here.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress, openGps, locationNotify, isNeedLocationDescribe, isNeedLocationPoiList, ignoreKillProcess = true,
            ignoreCacheException = true, needDeviceDirect, enableSimulateGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public void setCoorType(String type) { coorType = type; }

    /** Below 1000 ms the client locates once per start; from 1000 ms on it repeats at that interval. */
    public void setScanSpan(int span) { scanSpan = span; }

    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }

    public void setOpenGps(boolean open) { openGps = open; }

    public void setLocationNotify(boolean notify) { locationNotify = notify; }

    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }

    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }

    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }

    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }

    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) { }
}

// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.lbsyun:BaiduMapSDK_Map): no tiles are drawn; it keeps the map
// status, overlays, my-location data and switches it is given, and passes MapView touches to the touch listener.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f, null);
    private float mMaxZoom = 21f, mMinZoom = 4f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled, mTrafficEnabled, mBuildingsEnabled = true, mHeatMapEnabled;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfiguration;
    OnMapTouchListener mTouchListener;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        float zoom = Float.isNaN(s.zoom) ? mMapStatus.zoom : Math.max(mMinZoom, Math.min(mMaxZoom, s.zoom));
        mMapStatus = new MapStatus(s.target != null ? s.target : mMapStatus.target, zoom,
                s.targetScreen != null ? s.targetScreen : mMapStatus.targetScreen);
    }

    /** No animation here: the status is set at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public void clear() {
        for (Overlay overlay : mOverlays) overlay.map = null;
        mOverlays.clear();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        // Only kept; in the SDK a following location mode centres the map on each new fix, but
        // here the map status never changes when location data arrives.
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isBaiduHeatMapEnabled() {
        return mHeatMapEnabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        mHeatMapEnabled = enabled;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }
}

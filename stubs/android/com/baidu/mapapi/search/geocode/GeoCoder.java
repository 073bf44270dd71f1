// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.lbsyun:BaiduMapSDK_Search): with no search service here,
// reverseGeoCode answers, on the main looper, with the configured address (BDLocation.configured()) for the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** A missing point gives RESULT_NOT_FOUND. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, BDLocation.configured().getAddrStr());
        if (option.location == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        mHandler.post(() -> {
            if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    /** Drops the listener, so no later answer reaches it. */
    public void destroy() {
        mListener = null;
    }
}

// Stand-in for the Baidu location SDK's LocationClient (com.baidu.lbsyun:BaiduMapSDK_Location): after start() it
// reports BDLocation.configured() to the registered listeners on the main looper, once, or every scan span (>= 1 s).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            if (mOption.scanSpan >= 1000) mHandler.postDelayed(this, mOption.scanSpan);
            BDLocation location = BDLocation.configured();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) listener.onReceiveLocation(location);
        }
    };

    /**
     * The context goes unused in this stub, while the SDK's client needs it to reach the device's
     * location services.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }
}

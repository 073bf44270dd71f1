package com.peltelor.thirdplatform.face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.UUID;

/**
 * Stand-in for the identity vendor's liveness-detection SDK (not served here), written from what FaceActivity needs:
 * a check that needs the camera permission and answers on the main thread with a one-time token (which the app then
 * sends to the verification service) or an error message.
 */
public final class LivenessDetector {

    public interface Callback {
        void onPassed(String token);

        void onError(String message);
    }

    private LivenessDetector() {
    }

    public static void startCheck(Activity activity, String businessId, Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> callback.onError("未获取到相机权限"));
            return;
        }
        String token = businessId + "-" + UUID.randomUUID().toString().replace("-", "");
        handler.post(() -> callback.onPassed(token));
    }
}

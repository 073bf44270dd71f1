/*
 * Adds app, device and session headers to every request. When signing is enabled, it also rewrites
 * GET queries or POST bodies into key-sorted parameters plus an MD5 sign. intercept calls
 * addCommonHeaders on a copy of the request, then convertGetQuery or convertPostBody depending on
 * the method. Both gather the non-empty pairs into a TreeMap and pass it to generateSignString,
 * which builds the sorted string, URL-decodes it and hashes it.
 */
package com.peltelor.customer.api.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peltelor.core.App;
import com.peltelor.core.UserManager;
import com.peltelor.core.log.Logger;
import com.peltelor.core.utils.app.DeviceUtils;
import com.peltelor.core.utils.app.PackageUtils;
import com.peltelor.core.utils.text.MD5;
import com.peltelor.customer.api.HttpHeaderKeys;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInterceptor implements Interceptor {

    private static final String TAG = "Http";

    /**
     * Read once at class load; it only gates logging of the parsed POST parameters.
     */
    private static final boolean DEBUG = App.INSTANCE.isDebug();
    /**
     * Appended as the last pair, sqzlKey=SIGN_KEY, of every signed string, and masked with ***
     * when that string is logged.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * RetrofitFactory builds both of its clients with false, so those clients only get the
     * headers.
     */
    private boolean mNeedSign = true;

    public RequestInterceptor(boolean needSign) {
        mNeedSign = needSign;
    }

    /**
     * @param builder Request.Builder
     */
    private void addCommonHeaders(Request.Builder builder) {

        final App app = App.INSTANCE;
        builder.addHeader(HttpHeaderKeys.KEY_APP_VERSION, PackageUtils.getVersionName(app.getContext()));
        builder.addHeader(HttpHeaderKeys.KEY_APP_SHORT_VERSION, String.valueOf(PackageUtils.getVersionCode(app.getContext())));
        builder.addHeader(HttpHeaderKeys.KEY_DEVICES_TYPE, HttpHeaderKeys.VALUE_DEVICE_TYPE);

        // deviceInfo.brand
        builder.addHeader(HttpHeaderKeys.KEY_DEVICE_BRAND, DeviceUtils.getBrand());
        // deviceInfo.model
        builder.addHeader(HttpHeaderKeys.KEY_DEVICE_MODEL, DeviceUtils.getModel());
        // deviceInfo.platform
        builder.addHeader(HttpHeaderKeys.KEY_DEVICE_OS_TYPE, HttpHeaderKeys.VALUE_DEVICE_OS_TYPE);
        // deviceInfo.osVersion
        builder.addHeader(HttpHeaderKeys.KEY_DEVICE_OS_VERSION, DeviceUtils.getOSVersion());

        // 设备唯一标识，采用AndroidID
        String deviceId = DeviceUtils.getAndroidId(app.getContext());
        // A null or blank Android ID leaves the DEVICE-ID header out rather than sending an empty
        // value.
        if (deviceId != null && deviceId.trim().length() != 0) {
            builder.addHeader(HttpHeaderKeys.KEY_DEVICE_ID, deviceId);
        }

        String sessionToken = UserManager.getInstance().getToken();
        if (null != sessionToken && sessionToken.length() > 0){
            builder.addHeader(HttpHeaderKeys.KEY_SESSION_TOKEN, sessionToken);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        addCommonHeaders(newBuilder);

        // Methods other than GET and POST, such as PUT or DELETE, get the headers but no sign.
        if (mNeedSign) {
            String requestMethod = request.method();
            if ("GET".equalsIgnoreCase(requestMethod)) {
                convertGetQuery(request, newBuilder);
            } else if ("POST".equalsIgnoreCase(requestMethod)) {
                convertPostBody(request, newBuilder);
            }
        }

        Response response = chain.proceed(newBuilder.build());
        return response;
    }

    /**
     * @param request    request
     * @param newBuilder newBuilder
     */
    private void convertGetQuery(Request request, Request.Builder newBuilder) {
        HttpUrl url = request.url();
        Set<String> paramNames = url.queryParameterNames();
        TreeMap<String, String> treeMap = new TreeMap<>();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (String item : paramNames) {
            String value = url.queryParameter(item);
            if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(value)) {
                treeMap.put(item, value);
            }
            urlBuilder.removeAllQueryParameters(item);
        }
        // 重新添加
        for (Map.Entry<String, String> item : treeMap.entrySet()) {
            urlBuilder.addQueryParameter(item.getKey(), item.getValue());
        }
        // The sign is added after it is computed, so it is never part of the signed string.
        urlBuilder.addQueryParameter("sign", generateSignString(treeMap));
        newBuilder.url(urlBuilder.build());
    }

    /**
     * @param request    request
     * @param newBuilder newBuilder
     */
    private void convertPostBody(Request request, Request.Builder newBuilder) {
        RequestBody body = request.body();
        Gson gson = new Gson();
        TreeMap<String, String> treeMap = new TreeMap<>();

        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            if (formBody != null) {
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    String encodedName = formBody.encodedName(i);
                    // Form values stay percent-encoded here; generateSortedString decodes the
                    // joined string before hashing, so the sign covers the decoded text.
                    String encodedValue = String.valueOf(formBody.encodedValue(i));
                    if (!TextUtils.isEmpty(encodedName) && !TextUtils.isEmpty(encodedValue)) {
                        treeMap.put(encodedName, encodedValue);
                    }
                }
            }
        } else {
            Buffer buffer = new Buffer();
            try {
                // A POST with no body throws here and the exception is caught; the empty buffer
                // then parses to null, so only the sign is sent.
                body.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gson parses a JSON object into a map whose numbers are Doubles, so a body {"id":5}
            // is signed and sent as id=5.0.
            HashMap<?, ?> oMap = gson.fromJson(buffer.readUtf8(), HashMap.class);
            if (oMap != null) {
                Set<?> keys = oMap.keySet();
                if (keys != null) {
                    for (Object k : keys) {
                        String key = k == null ? "" : String.valueOf(k);
                        Object v = oMap.get(k);
                        String value = v == null ? "" : String.valueOf(v);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            treeMap.put(key, value);
                        }
                    }
                }
            }
        }

        if (DEBUG) {
            Logger.i(TAG, "post origin body:" + treeMap.toString());
        }

        // 尝试用表单提交
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> item : treeMap.entrySet()) {
            formBuilder.addEncoded(item.getKey(), item.getValue());
        }
        String signString = generateSignString(treeMap);
        treeMap.put("sign", signString);
        formBuilder.addEncoded("sign", signString);
        newBuilder.post(formBuilder.build());
    }

    public static String generateSignString(TreeMap<String, String> map) {
        String src = generateSortedString(map);
        // The sign is the lowercased result of MD5.getMD5 over the sorted string.
        String sign = MD5.getMD5(src).toLowerCase();
        return sign;
    }

    /**
     * TreeMap iteration gives keys in case-sensitive string order, so "B" comes before "a". Each
     * pair is followed by &, and the key pair closes the string.
     */
    private static String generateSortedString(TreeMap<String, String> map) {
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            signStringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        signStringBuilder.append("sqzlKey=").append(SIGN_KEY);
        String oriSrc = signStringBuilder.toString();
        try {
            // Decoding turns %xx sequences into characters and + into a space; for example,
            // name=a%20b+c is signed as name=a b c.
            oriSrc = URLDecoder.decode(oriSrc, "UTF-8");
        } catch (IllegalArgumentException e) {
            // 出现解析失败，可能含有%,转义%后重试
            try {
                // A lone %, as in 50%, makes decode throw. Escaping every % as %25 and decoding
                // again leaves all percent signs literal, so 50% stays 50%.
                if (oriSrc.contains("%")) {
                    oriSrc = oriSrc.replaceAll("%", "%25");
                }
                oriSrc = URLDecoder.decode(oriSrc, "UTF-8");
            } catch (Exception xe) {
                // If the retry also fails, the undecoded string is signed.
                oriSrc = signStringBuilder.toString();
                Logger.i(TAG, "generateSortedString:" + e);
            }
        } catch (UnsupportedEncodingException ex) {
            oriSrc = signStringBuilder.toString();
            Logger.i(TAG, "generateSortedString:" + ex);
        }
        // the sign key is masked in the log
        Logger.i(TAG, "generateSortedString::" + oriSrc.replace(SIGN_KEY, "***"));
        return oriSrc;
    }

}

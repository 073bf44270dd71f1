/*
 * Builds Retrofit instances for the API, making a fresh OkHttp client on each call. Its
 * interceptors run in the order they are added: RequestInterceptor first adds the common headers,
 * DEBUG_HOST may then redirect the host, and LogInterceptor logs the final request and the
 * response. Both builders share the base URL from UrlManager, a plain Gson converter and
 * main-thread callbacks, and differ only in their timeouts. ServiceFactory caches the services
 * created from them.
 */
package com.peltelor.customer.api.factory;

import com.google.gson.Gson;
import com.peltelor.core.App;
import com.peltelor.customer.api.UrlManager;
import com.peltelor.customer.api.interceptor.LogInterceptor;
import com.peltelor.customer.api.interceptor.RequestInterceptor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

    private static final String TAG = "RetrofitFactory";

    /**
     * Ordinary calls time out after 15 seconds per phase, while the upload client allows 60.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;
    private static final int UPLOAD_CONNECT_TIMEOUT = 60;
    private static final int UPLOAD_READ_TIMEOUT = 60;
    private static final int UPLOAD_WRITE_TIMEOUT = 60;

    /**
     * Callbacks run on the main thread, as Retrofit does by itself only where it detects Dalvik; the screens touch their
     * views from the callbacks.
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /** With the debug setting, a request to another host (the identity service's own address) goes to the debug URL. */
    private static final Interceptor DEBUG_HOST = chain -> {
        Request request = chain.request();
        // The debug URL is read from preferences on every request, so a change takes effect
        // without rebuilding the client. HttpUrl.get throws IllegalArgumentException if the stored
        // value is not a valid http or https URL.
        HttpUrl url = request.url(), debug = App.INSTANCE.isDebug() ? HttpUrl.get(UrlManager.getDebugUrl()) : null;
        if (debug == null || url.host().equals(debug.host())) return chain.proceed(request);
        // Only the scheme, host and port are swapped; the path, query and headers are kept.
        return chain.proceed(request.newBuilder()
                .url(url.newBuilder().scheme(debug.scheme()).host(debug.host()).port(debug.port()).build()).build());
    };

    public static Retrofit getApiRetrofit(String token, String storeId) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new RequestInterceptor(false))
                .addInterceptor(DEBUG_HOST)
                .addInterceptor(new LogInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(UrlManager.getApiUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    private static Gson getGson() {
        return new Gson();
    }

    /**
     * Same interceptor chain as getApiRetrofit, but with 60-second timeouts for long transfers.
     */
    public static Retrofit getUploadRetrofit(String token, String storeId) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new RequestInterceptor(false))
                .addInterceptor(DEBUG_HOST)
                .addInterceptor(new LogInterceptor())
                .connectTimeout(UPLOAD_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(UPLOAD_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(UPLOAD_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(UrlManager.getApiUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}

/*
 * Logs each request and response in debug and pre-release builds and measures how long the call
 * takes. The response body is always read into a string, even when logging is off, and handed back
 * in a rebuilt response so callers can still read it.
 */
package com.peltelor.customer.api.interceptor;

import com.google.gson.Gson;
import com.peltelor.core.App;
import com.peltelor.core.log.Logger;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "Http";
    /**
     * Evaluated once when the class loads, so the build flags are read a single time.
     */
    private static final boolean LOGGABLE = App.INSTANCE.isDebug() || App.INSTANCE.isPreRelease();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (LOGGABLE) {
            // before request
            HttpUrl url = request.url();
            // Null for application interceptors, which is how RetrofitFactory adds this one.
            Connection connection = chain.connection();
            // the session token is left out of the log
            Headers headers = request.headers().newBuilder().removeAll("Authorization").build();
            RequestBody requestBody = request.body();
            Gson gson = new Gson();
            StringBuilder builder = new StringBuilder();
            builder.append("Request Url:").append(url);
            builder.append("\nConnection:").append(connection);
            builder.append("\nHeaders:").append(headers);
            builder.append("\nBody:").append(requestBody);
            Logger.d(TAG, builder.toString());
            if (requestBody != null) {
                Logger.d(TAG, "\nJson" + gson.toJson(requestBody));
            }
        }

        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        // Elapsed time is logged in milliseconds; for example, 12,500,000 ns divided by 1e6 prints
        // 12.5.
        long end = System.nanoTime();
        // after response
        MediaType mediaType = response.body().contentType();

        // Reads the whole body into memory, so a large download is held entirely as text.
        String body = response.body().string();

        if (LOGGABLE) {

            HttpUrl url = response.request().url();
            int code = response.code();
            StringBuilder builder = new StringBuilder();
            builder.append("Response - Request Url:").append(url)
                    .append("\nTime Used:").append((end - start) / 1e6)
                    .append("\nResponse Code:").append(code)
                    .append("\nResponse Content:").append(body);
            Logger.longLog(TAG, builder.toString());
        }

        // the body has been consumed, so return a new response carrying it
        Response newResponse = response.newBuilder().body(ResponseBody.create(mediaType, body)).build();
        // Closing the original response releases its resources; the new one carries the text in
        // memory.
        response.close();
        return newResponse;
    }
}

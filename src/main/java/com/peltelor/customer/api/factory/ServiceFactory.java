/*
 * Caches Retrofit service proxies per interface, with a separate entry for the upload client. It
 * throws the whole cache away when the user's token differs from the one the cache was built with.
 */
package com.peltelor.customer.api.factory;

import com.peltelor.core.UserManager;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public final class ServiceFactory {

    private static final Object LOCK = new Object();
    private static volatile String sToken;
    private static volatile String sStoreId;
    private static volatile ConcurrentHashMap<String, Object> sServiceMap = new ConcurrentHashMap<>();

    public static <T> T getApiService(Class<T> service) {
        return getTypedService(service, false);
    }

    public static <T> T getUploadService(Class<T> service) {
        return getTypedService(service, true);
    }

    private static <T> T getTypedService(Class<T> service, boolean isUpload) {
        // For an interface named a.Api, the key is "a.Api" for the API client and "a.Api#upload"
        // for the upload client.
        String key = isUpload ? service.getName() + "#upload" : service.getName();
        Object serviceInstance = sServiceMap.get(key);
        String token = sToken;
        String storeId = sStoreId;
        // A null cached token counts as changed, so the first call rebuilds, and every call
        // rebuilds for as long as UserManager returns null.
        boolean tokenChanged = isTokenChanged(token);
        if (null == serviceInstance || tokenChanged) {
            synchronized (LOCK) {
                // Any miss or token change clears every cached service, not only this key, so
                // services built earlier are rebuilt on their next request.
                recycle();
                if (tokenChanged) {
                    token = UserManager.getInstance().getToken();
                    sToken = token;
                }
                Retrofit retrofit;
                if (isUpload) {
                    retrofit = RetrofitFactory.getUploadRetrofit(token, storeId);
                } else {
                    retrofit = RetrofitFactory.getApiRetrofit(token, storeId);
                }
                serviceInstance = retrofit.create(service);
                sServiceMap.put(key, serviceInstance);
            }
        }
        return (T) serviceInstance;
    }

    private static boolean isTokenChanged(String token) {
        if (token == null) {
            return true;
        }
        return !(token.equals(UserManager.getInstance().getToken()));
    }

    private static void recycle() {
        synchronized (LOCK) {
            sServiceMap.clear();
        }
    }
}

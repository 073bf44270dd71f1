/*
 * Keeps the current user for the whole process. One lazily created instance caches a User in
 * memory and mirrors it as Gson JSON under one key of the SPManager store named sp_user. getUser
 * loads from that store on first use and returns the cache after that. saveUser and clearUser
 * change the cache and the store together under one lock. getToken and hasLogin work out login
 * state from the cached user's token.
 */
package com.peltelor.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peltelor.core.bean.User;
import com.peltelor.core.storage.sp.SPManager;

public class UserManager {

    private static final Object LOCK = new Object();
    private static final String SP_FILE_NAME = "sp_user";
    private static final String KEY_USER = "key_user";

    /**
     * Volatile so that the unlocked read in getUser sees a reference published by another thread's
     * save or load.
     */
    private volatile User mUser = null;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return UserManagerSingletonGenerator.INSTANCE;
    }

    /**
     * The holder is initialized on the first getInstance call, and class initialization makes that
     * creation happen once across threads.
     */
    public static class UserManagerSingletonGenerator {
        private static final UserManager INSTANCE = new UserManager();

        private UserManagerSingletonGenerator() {
        }
    }

    private SPManager spManager = SPManager.get(SP_FILE_NAME);

    /**
     * 清空用户
     */
    public void clearUser() {
        synchronized (LOCK) {
            spManager.remove(KEY_USER);
            mUser = null;
        }
    }

    /**
     * 获取token
     *
     * @return token, or an empty string when none is stored
     */
    public String getToken() {
        String token = getUser().getToken();
        return token == null ? "" : token;
    }

    /**
     * 获取当前用户信息
     *
     * @return cached user, the stored user, or a new empty user
     */
    public User getUser() {
        User user = mUser;
        if (user != null) {
            return user;
        }
        synchronized (LOCK) {
            // Checked again under the lock because another thread may have loaded or saved the
            // user while this one waited.
            user = mUser;
            if (user != null) {
                return user;
            }
            String jsonString = spManager.getString(KEY_USER, null);
            if (jsonString != null) {
                Gson gson = new Gson();
                user = gson.fromJson(jsonString, User.class);
            }
            if (user == null) {
                user = new User();
            }
            // Even the empty fallback User is cached, so the store is read at most once until
            // saveUser or clearUser resets mUser. Its null token makes hasLogin false.
            mUser = user;
        }
        return user;
    }

    /**
     * 是否已登录
     *
     * @return true when a token is present
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 保存用户信息
     *
     * @param user user to store, or null to remove the stored user
     */
    public void saveUser(User user) {
        synchronized (LOCK) {
            if (user == null) {
                spManager.remove(KEY_USER);
                mUser = null;
            } else {
                mUser = user;
                Gson gson = new Gson();
                String userString = gson.toJson(user);
                spManager.putString(KEY_USER, userString);
            }
        }
    }

}

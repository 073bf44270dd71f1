package com.peltelor.core;

import android.content.Context;

/**
 * Lifecycle hook for the application; a higher getPriority value means a higher weight, from
 * PRIORITY_MIN 1 up to PRIORITY_MAX 10, with 5 as the normal value.
 */
public interface IAppLifecycle {

    /**
     * The lowest priority 一个权重极低的值
     */
    int PRIORITY_MIN = 1;
    /**
     * Normal priority 常规权重值
     */
    int PRIORITY_NORMAL = 5;
    /**
     * Highest priority 一个权重极高的值
     */
    int PRIORITY_MAX = 10;
    /**
     * Interface fields are implicitly public static final, so implementations share this log tag.
     */
    String TAG = "IAppLifecycle";

    /**
     * Called when the application is created.
     *
     * @param application application context
     */
    void onCreate(Context application);

    /**
     * Called when the application terminates.
     */
    void onTerminate();

    /**
     * @return priority of this lifecycle, between {@link #PRIORITY_MIN} and {@link #PRIORITY_MAX}
     */
    int getPriority();

}

package com.peltelor.core.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * the app's shared background thread pool
 */
public class ThreadManager {

    private static ThreadPool sThreadPool;

    public static synchronized ThreadPool getThreadPool() {
        if (sThreadPool == null) {
            int size = Runtime.getRuntime().availableProcessors() + 1;
            sThreadPool = new ThreadPool(size);
        }
        return sThreadPool;
    }

    public static class ThreadPool {
        private final ThreadPoolExecutor mExecutor;

        private ThreadPool(int size) {
            mExecutor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            mExecutor.allowCoreThreadTimeOut(true);
        }

        /**
         * @return the task, so a caller can remove it while it is still queued
         */
        public Runnable execute(Runnable task) {
            mExecutor.execute(task);
            return task;
        }

        /**
         * drops the task if it has not started yet
         */
        public void remove(Runnable task) {
            mExecutor.remove(task);
        }
    }
}

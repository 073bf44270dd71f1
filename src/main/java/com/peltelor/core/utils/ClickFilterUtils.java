/*
 * Filters clicks by time, using static state shared by the whole process, with each method
 * synchronized on the class. isValidClick and isDoubleClick read and write the same
 * previousClickMillis, so calling one changes what the other returns next. isFastClick is the
 * negation of isValidClick and updates the same timestamp. isFiveTimesClick keeps its own counter
 * and timestamp.
 */
package com.peltelor.core.utils;

/**
 * description: 点击事件的工具类
 *
 */

public class ClickFilterUtils {

    // 快速点击的间隔
    private static final long FAST_CLICK_INTERVAL = 500;

    // 上一次点击的时间（快速点击与双击共用）
    private static long previousClickMillis = 0;

    // 快速点击工具
    public static synchronized boolean isValidClick() {
        long currentTime = System.currentTimeMillis();
        // The gap must exceed 500 ms. Clicks at 1000 and 1500 ms reject the second one, and the
        // timestamp stays at 1000, so rejected clicks do not extend the blocked window.
        if (currentTime - previousClickMillis > FAST_CLICK_INTERVAL) {
            previousClickMillis = currentTime;
            return true;
        }
        return false;
    }

    public static synchronized boolean isFastClick() {
        return !isValidClick();
    }

    // 连续点击的次数
    private static volatile long sClickCount = 0;
    // 连击中上次点击的时间
    private static volatile long sFivePreviousMillis = 0;

    private static final long DOUBLE_CLICK_INTERVAL = 1000;
    private static final long FIVE_INTERVAL = 1000;

    // 双击的工具
    public static synchronized boolean isDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - previousClickMillis;
        // A zero or negative gap, meaning the same millisecond or a clock set back, counts as no
        // double click. On true the timestamp is kept, so a third click within 1 s of the stored
        // time also returns true.
        if (interval > 0 && interval < DOUBLE_CLICK_INTERVAL) {
            return true;
        } else {
            previousClickMillis = currentClickTime;
            return false;
        }
    }

    // 五连击的工具
    public static synchronized boolean isFiveTimesClick() {
        long currentTime = System.currentTimeMillis();
        // A gap over 1000 ms starts a new run, and this click counts as the first.
        if (currentTime - sFivePreviousMillis > FIVE_INTERVAL) {
            sFivePreviousMillis = currentTime;
            sClickCount = 1;
            return false;
        } else {
            // 说明两次点击在1秒内
            sFivePreviousMillis = currentTime;
            sClickCount++;
            // Because the count resets after the fifth click, a sixth quick click counts as 1, and
            // four more quick clicks are needed for the next true.
            if (sClickCount == 5) {
                sClickCount = 0;
                return true;
            } else {
                return false;
            }
        }
    }
}

/*
 * Builder-style wrapper around Android's CountDownTimer. The setters only store the total time,
 * the tick interval and the listener, and start builds a fresh timer from them. Settings changed
 * after start take effect on the next start. One timer is held at a time, and both cancel and a
 * finish clear it.
 */
package com.peltelor.core.utils;

import android.os.CountDownTimer;

/**
 * a countdown of sum time in steps of time interval, reported to its listener on the main thread
 */
public class CountDownTimerUtil {

    private long mSumTime;
    /**
     * The default interval is one second, in milliseconds like the sum time.
     */
    private long mTimeInterval = 1000;
    private OnCountDownListener mListener;
    private CountDownTimer mTimer;

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static CountDownTimerUtil newInstance() {
        return new CountDownTimerUtil();
    }

    public CountDownTimerUtil setSumTime(long sumTime) {
        mSumTime = sumTime;
        return this;
    }

    public CountDownTimerUtil setTimeInterval(long timeInterval) {
        mTimeInterval = timeInterval;
        return this;
    }

    public CountDownTimerUtil setCountDownListener(OnCountDownListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * starts again from the sum time, cancelling a countdown still running
     */
    public void start() {
        cancel();
        mTimer = new CountDownTimer(mSumTime, mTimeInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read at each tick, so it may be replaced or cleared while the
                // countdown runs.
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a call to start or cancel from onFinish
                // finds no timer still held.
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}

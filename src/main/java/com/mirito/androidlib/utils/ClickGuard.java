/*
 * One shared instance keeps wall-clock times from earlier calls in two pieces of state:
 * lastClickTime for rejecting quick repeat taps, and lastContinuousTime with continuousCount for
 * counting a run of taps. Both methods are synchronized, so callers on different threads see
 * consistent state.
 */
package com.mirito.androidlib.utils;

/**
 * 防止快速重复点击；连续点击计数用于调试入口
 */
public class ClickGuard {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long CONTINUOUS_CLICK_INTERVAL = 1000;
    private static final int CONTINUOUS_CLICK_COUNT = 5;
    private static final ClickGuard INSTANCE = new ClickGuard();

    private long lastClickTime;
    private long lastContinuousTime;
    private int continuousCount;

    public static ClickGuard getInstance() {
        return INSTANCE;
    }

    /**
     * 距上次点击不足 500 ms 时返回 true
     */
    public synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Only an accepted tap moves lastClickTime. With taps at 0, 300 and 600 ms, the tap at 300
        // is rejected and the tap at 600 is accepted, because 600 - 0 >= 500.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * 每次间隔不超过 1 s 的第 5 次连续点击返回 true
     */
    public synchronized boolean isContinuousClick() {
        long now = System.currentTimeMillis();
        // A gap of at most 1000 ms extends the run; a longer gap restarts the count at 1.
        continuousCount = now - lastContinuousTime <= CONTINUOUS_CLICK_INTERVAL ? continuousCount + 1 : 1;
        lastContinuousTime = now;
        if (continuousCount >= CONTINUOUS_CLICK_COUNT) {
            // Resetting to 0 means the next run needs five fresh taps before it returns true
            // again.
            continuousCount = 0;
            return true;
        }
        return false;
    }
}

/*
 * Drops repeated taps: a click within FAST_CLICK_INTERVAL ms of the last accepted one counts as a
 * fast double click. Uses SystemClock, which does not jump with the wall clock.
 */
package com.module.modulebase.utils;

import android.os.SystemClock;

public class ButtonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * 0 until the first accepted click, so the first click is never treated as a repeat.
     */
    private static long lastClickTime;

    private ButtonUtils() {
    }

    /**
     * True for a repeat, which callers ignore; false records this click as the last accepted one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

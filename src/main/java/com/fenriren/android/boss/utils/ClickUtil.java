/*
 * Debounces taps with one static timestamp shared by every caller.
 */
package com.fenriren.android.boss.utils;

import android.os.SystemClock;

public final class ClickUtil {

    private static long lastClickTime;

    private ClickUtil() {
    }

    // True when called again within 500 ms of the last accepted click
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime, so clicks at t, t + 300 and t + 600 ms
        // give false, true, false.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

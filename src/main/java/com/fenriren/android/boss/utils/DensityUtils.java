/*
 * Converts dp to pixels with the display density.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    // dp to pixels, rounded
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 7dp at density 1.5 is 10.5, which becomes
        // 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}

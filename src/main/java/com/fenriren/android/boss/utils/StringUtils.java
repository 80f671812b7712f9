/*
 * Static, null-safe emptiness test for any CharSequence; no instances can be created.
 */
package com.fenriren.android.boss.utils;

public final class StringUtils {

    private StringUtils() {
    }

    // True for null or ""
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

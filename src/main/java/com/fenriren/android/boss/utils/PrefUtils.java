/*
 * Thin static wrappers over the default SharedPreferences. Each getter reads with a default given
 * by the caller, or zero for ints. Each putter opens a fresh editor, writes one key and commits it
 * asynchronously through apply.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Passing the application context keeps a short-lived Activity context out of the
        // preferences lookup.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    // A missing key reads as 0
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        apply(prefs(context).edit().putString(key, value));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        apply(prefs(context).edit().putBoolean(key, value));
    }

    public static void putInt(Context context, String key, int value) {
        apply(prefs(context).edit().putInt(key, value));
    }

    // Writes the editor's changes in the background
    public static void apply(SharedPreferences.Editor editor) {
        // apply returns before the write reaches disk, but it updates the in-memory values first,
        // so a read straight afterwards already sees the new value.
        editor.apply();
    }
}

/*
 * Holds process-wide static values that other classes read and write directly, with no locking and
 * no change notification. The private constructor prevents instances.
 */
package com.fenriren.android.boss.base;

import android.content.Context;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.utils.PrefUtils;

/**
 * App-wide values, filled at start-up (AppApplication), at login and from home's statistics.
 */
public final class AppConfig {
    // Device and build
    public static String imei;
    public static String channel;
    public static String model;
    public static String osVersion;
    public static String versionName;
    public static int versionCode;
    public static String appName;

    // Session, kept in prefs "token", "show_img" and "bind_phone"
    public static String token;
    /**
     * Stays true until a login reply or a product list page overwrites it.
     */
    public static boolean showImg = true;
    public static String bindPhone;

    // Screen, in pixels
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;

    // Store creation and server "now" times in milliseconds (home's statistics)
    public static long storeCreateTime;
    /**
     * Taken from the server reply, not the device clock.
     */
    public static long nowTime;
    // Statistics range: startDate is the earliest day (the store's creation), endDate the latest (today)
    public static CalendarDay startDate;
    public static CalendarDay endDate;

    private AppConfig() {
    }

    // Keeps the device id and stores it under "random_imei" for the next start
    public static void saveImei(String imei, Context context) {
        // Sets both the in-memory value and the stored copy, so this run and later runs see the
        // same id.
        AppConfig.imei = imei;
        PrefUtils.putString(context, "random_imei", imei);
    }
}

/*
 * init stores an API-level check in a static flag, and register colours an activity's status bar
 * only when that flag is set. init must therefore run first, or register does nothing.
 */
package com.fenriren.android.boss.utils.statusbar;

import android.app.Activity;
import android.os.Build;

import com.fenriren.android.boss.R;

/**
 * Colours the status bar of registered activities on API 21 and later.
 */
public final class StatusBarHelper {

    static boolean supported;

    private StatusBarHelper() {
    }

    // Checks whether the platform lets the app colour the status bar
    public static void init() {
        supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Gives the activity's status bar the app's dark colour
    public static void register(Activity activity) {
        if (supported) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.statistics_black));
        }
    }
}

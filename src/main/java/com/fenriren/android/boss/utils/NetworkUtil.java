/*
 * Reports the active connection's kind as a string label, and derives online or offline from that
 * same label.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    // "wifi", "mobile", or "disconnect" when offline
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the method
        // returns "disconnect" instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "disconnect";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isNetworkAvailable(Context context) {
        // Any label other than "disconnect" counts as online, so a connected network of any
        // non-Wi-Fi type is reported as available.
        return !"disconnect".equals(getNetworkType(context));
    }
}

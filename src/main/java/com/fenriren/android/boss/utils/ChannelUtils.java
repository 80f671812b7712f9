/*
 * Reads values from the application's manifest meta-data.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelUtils {

    private ChannelUtils() {
    }

    // The manifest's <meta-data> value under name as text, or "" when it is missing
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(name) != null) {
                // String.valueOf also covers values that are not text, so an integer meta-data of
                // 3 comes back as 3.
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also the result when the package lookup fails, so a missing key and a failed lookup look
        // the same.
        return "";
    }
}

/*
 * Reads build facts about the installed app: its versionCode, and a channel name carried as the
 * name of an entry inside the APK.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The analytics channel, marked in the APK by an empty entry META-INF/&lt;key&gt;_&lt;channel&gt;.
 */
public final class ChannelHelper {

    // The channel once resolved in this process
    public static String channel;

    private ChannelHelper() {
    }

    // The installed versionCode, or -1 when it can't be read
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // The channel from the APK's META-INF/<key>_<channel> entry, or "" when there is none
    public static String readChannel(Context context, String key) {
        // With key app, the entry META-INF/app_store1 yields store1.
        String prefix = "META-INF/" + key + "_";
        ZipFile zip = null;
        try {
            // The APK path comes from ApplicationInfo.sourceDir, and entries are scanned in order;
            // the first matching name wins.
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    return name.substring(prefix.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally covers the early return as well as failures.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no entry matches or reading failed; callers cannot tell the two apart.
        return "";
    }
}

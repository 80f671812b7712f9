/*
 * Checks whether external storage can be used now, by comparing the platform's storage state with
 * the mounted state.
 */
package com.fenriren.android.boss.utils;

import android.os.Environment;

public final class StorageUtils {

    private StorageUtils() {
    }

    // True when external storage is mounted read-write
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

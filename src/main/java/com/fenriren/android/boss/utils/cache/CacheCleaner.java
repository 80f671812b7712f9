/*
 * Empties three of the app's storage areas: its databases and shared preferences under the private
 * data path, and its external cache directory. Each clear method hands its directory to
 * deleteRecursive.
 */
package com.fenriren.android.boss.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheCleaner {
    
    public static void clearDatabases(Context appContext){
        File databases = new File("/data/data/" + appContext.getPackageName() + "/databases");
        deleteRecursive(databases);
    }
    
    // Deletes all files below the directory; the directories themselves are kept
    public static void deleteRecursive(File fileOrDirectory) {
        // A null, missing or non-directory argument is ignored, so a plain file passed in directly
        // is not deleted.
        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory())
                    deleteRecursive(child);
                else
                    child.delete();
            }
        }
    }
    public static void clearSharedPrefs(Context appContext){
        File sharedPrefsDir = new File("/data/data/" + appContext.getPackageName() + "/shared_prefs");
        deleteRecursive(sharedPrefsDir);
    }

    public static void clearExternalCache(Context appContext){
        // The external cache is only touched when external storage is mounted; otherwise nothing
        // is deleted.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteRecursive(appContext.getExternalCacheDir());
        }
    }
}

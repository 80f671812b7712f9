/*
 * Reads the state of a single DownloadManager download by its id. Each query filters by that id
 * and reads only the first row. The cursor is closed in a finally block, so it is released even
 * when reading a column throws.
 */
package com.fenriren.android.boss.utils.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public final class DownloadHelper {
    private static boolean  sLoaded = false;
    private static boolean  sFailed = false;
    private static Method   sFirstMethod = null;
    private static Method   sSecondMethod = null;
    private DownloadManager downloadManager; 
    public static final Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    
    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the int in the named column, or -1 when there is no row for the id.
     */
    public final int getIntColumn(long reference, String column) {
        int result = -1;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(reference));
        try {
            if ((cursor != null) && (cursor.moveToFirst())) {
                result = cursor.getInt(cursor.getColumnIndex(column));
            }
        } finally {
            if(cursor!=null) cursor.close();
        }
        return result;
    }

    public final int [] getDownloadProgress(long reference) {
        // The layout is [0] bytes so far, [1] total bytes, [2] status, [3] reason. When there is
        // no row for the id, the array stays -1, -1, 0, -1.
        int [] result = new int [4]; 
        result[0] = result[1] = result[3] = -1;
        result[2] = 0;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(reference));
        try {
            if ((cursor != null) && (cursor.moveToFirst())) {
                // getColumnIndexOrThrow makes a missing byte-count column throw instead of reading
                // index -1.
                result[0] =  cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] =  cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                result[3] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
        } finally {
            if(cursor!=null) cursor.close();
        }
        return result;
    }
}

/*
 * Resolves a content Uri to a file path by querying the resolver for the single "_data" column.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    // The file path in the uri's "_data" column, or null when there is none
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the first row is read. Any exception during the query or the read is printed
            // and the method falls through to null, and finally always closes the cursor.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

/*
 * Helpers for decoding and orienting photos: a sample size for BitmapFactory, the EXIF rotation of
 * a file, and a rotated copy of a bitmap.
 */
package com.fenriren.android.boss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    // The largest power of two that keeps both sides at or above the requested size
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // outWidth and outHeight must already be filled, usually by a bounds-only decode; if both
        // are 0 the result is 1.
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // For a 4000x3000 image and a request of 1000x750 the halves are 2000x1500, the loop
        // doubles to 2 and then 4, and stops at 8, so 4 is returned and decodes to 1000x750.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    // The EXIF rotation of the image file in degrees: 0, 90, 180 or 270
    public static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped or transposed orientations also land here and count as 0.
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // A new bitmap turned clockwise by degrees; the input is left as it is (null gives null)
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter true the result is smoothed; for 90 or 270 degrees width and height swap, so
        // 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

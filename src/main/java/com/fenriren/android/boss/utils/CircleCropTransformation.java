/*
 * Glide bitmap transformation that crops the centre square of the source and paints it as an
 * anti-aliased circle into a square ARGB_8888 bitmap; outWidth and outHeight are not used, so the
 * output side equals the source's shorter side.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransformation extends BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // Offsets centre the square: for 300x200, size is 200, x is 50 and y is 0, trimming 50
        // pixels from each side.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // A pooled bitmap of this size is reused when available; otherwise a new one is allocated
        // below.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float r = size / 2f;

        // The shader clamps the square's edges; the circle of radius size/2 touches all four
        // sides.
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public final String getId() {
        // Glide uses this id in its cache key, so all instances share one key.
        return getClass().getName();
    }

}

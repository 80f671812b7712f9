/*
 * Stacks two full-size children: the zoomable image view underneath and a drawn frame view on top.
 * Both read zoomImageView.horizontalPadding, set to 20dp here, so the dimmed frame the user sees
 * matches the square that the image view keeps covered. setBitmap keeps the bitmap for
 * getImageBitmap and also passes it to the image view.
 */
package com.fenriren.android.boss.widget.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The zoomable image with a square clip frame drawn over it.
 */
public class ClipImageLayout extends RelativeLayout {
    public ClipZoomImageView zoomImageView;
    private Bitmap bitmap;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        zoomImageView.horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so it draws over the image.
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoomImageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        // Returns the bitmap as it was given, not the clipped square.
        return bitmap;
    }

    /** Dims the area outside the frame and draws the frame's border. */
    private final class FrameView extends View {
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            shade.setColor(0xAA000000);
            border.setColor(0xFFFFFFFF);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = zoomImageView.horizontalPadding;
            // The frame is a square as wide as the view minus both paddings, centred vertically;
            // for example, a 400x600 view with 40px padding gives a size of 320 and a top of 140.
            int size = getWidth() - 2 * h;
            int v = (getHeight() - size) / 2;
            Path outside = new Path();
            // EVEN_ODD makes the inner square a hole, so only the area outside the frame is
            // shaded.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(h, v, h + size, v + size, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(h, v, h + size, v + size, border);
        }
    }
}

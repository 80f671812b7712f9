/*
 * Drives the image through one Matrix. resetMatrix sets the smallest scale that covers the frame
 * and centres the image whenever the bitmap or the view size changes. Touches then go both to a
 * pinch detector, whose onScale limits the zoom around the focus point, and to a drag. After every
 * scale or drag, keepFrameCovered shifts the matrix back.
 */
package com.fenriren.android.boss.widget.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that can be zoomed (pinch) and dragged; the image always covers the square clip
 * frame at (horizontalPadding, verticalPadding) with side width - 2 * horizontalPadding.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    public int horizontalPadding;
    public int verticalPadding;
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The scale at which the image just covers the frame; it is the zoom floor and the base of the
     * MAX_ZOOM ceiling.
     */
    private float minScale = 1f;
    private float lastX, lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** The frame side in pixels. */
    private int frameSize() {
        return getWidth() - 2 * horizontalPadding;
    }

    /** Scales the image to just cover the frame and centres it. */
    private void resetMatrix() {
        // A view that has not been measured yet has width 0; onSizeChanged calls this again once
        // it has a size.
        if (getWidth() == 0) {
            return;
        }
        verticalPadding = (getHeight() - frameSize()) / 2;
        if (getDrawable() == null) {
            return;
        }
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        // The larger ratio makes the shorter image side equal to the frame. For example, a 320px
        // frame and a 640x480 image give max(0.5, 0.667) = 0.667, so the image becomes about
        // 427x320.
        minScale = Math.max((float) frameSize() / dw, (float) frameSize() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix holds only uniform scale and translation, so MSCALE_X is the current zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image back so that it covers the frame. */
    private void keepFrameCovered() {
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        float left = horizontalPadding, right = getWidth() - horizontalPadding;
        float top = verticalPadding, bottom = getHeight() - verticalPadding;
        float dx = 0, dy = 0;
        // If the image's left edge lies inside the frame, the image moves left to the frame edge;
        // otherwise a gap on the right is closed, and the vertical axis works the same way.
        // Because the scale never drops below minScale, the image is at least as large as the
        // frame, so one correction per axis is enough.
        if (rect.left > left) dx = left - rect.left;
        else if (rect.right < right) dx = right - rect.right;
        if (rect.top > top) dy = top - rect.top;
        else if (rect.bottom < bottom) dy = bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // keep the zoom between the covering scale and MAX_ZOOM times it
        if (scale * factor < minScale) factor = minScale / scale;
        if (scale * factor > minScale * MAX_ZOOM) factor = minScale * MAX_ZOOM / scale;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return true;
        }
        // The detector sees every event first; the drag below still runs during a pinch and moves
        // the image by the shift of the pointers' mean.
        scaleDetector.onTouchEvent(event);
        // drag by the mean of the pointers
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted the mean jumps, so the anchor is reset and that event
        // moves the image by zero.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes sure the first event of the next gesture resets the anchor.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }
}

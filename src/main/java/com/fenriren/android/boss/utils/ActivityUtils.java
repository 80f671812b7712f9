/*
 * Two separate helpers that need a Context or a view: one opens the dialer, the other enlarges a
 * view's tap target.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.TouchDelegate;
import android.view.View;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    // Opens the dialer with the "tel:" uri; the user places the call
    public static void dial(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // Required when context is not an Activity, because starting an activity from another
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Widens the view's touch area by the given pixels, through a TouchDelegate on its parent
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        // Only the direct parent can route touches through a delegate; a view that is not attached
        // returns without a change.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers the measurement until after the current work, so getHitRect reads the
        // bounds from layout instead of an empty rect.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;
                // A parent holds a single TouchDelegate, so calling this for a second child
                // replaces the first child's enlarged area.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}

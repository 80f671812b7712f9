/*
 * Shows a toast through the application context, and does nothing when the context or the text is
 * null.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    // Shows a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}

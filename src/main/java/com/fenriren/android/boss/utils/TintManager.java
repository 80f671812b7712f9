/*
 * At construction, creates a full-width view as tall as the system status bar and adds it, hidden,
 * at the top of the window's decor view. This happens only when the window already has the
 * translucent-status flag. The fields are public so that the caller can later show and colour the
 * view; statusBarTintView stays null when statusBarAvailable is false.
 */
package com.fenriren.android.boss.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Puts a tint view behind a translucent status bar (API 19); the caller shows and colours it.
 */
public final class TintManager {

    public boolean statusBarTintEnabled;
    // True when the window has a translucent status bar, and so the tint view exists
    public boolean statusBarAvailable;
    public View statusBarTintView;

    public TintManager(Activity activity) {
        Window window = activity.getWindow();
        statusBarAvailable = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (statusBarAvailable) {
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            ((ViewGroup) window.getDecorView()).addView(statusBarTintView);
        }
    }

    private static int statusBarHeight(Resources res) {
        // The height comes from the platform's own status_bar_height dimension; if that resource
        // is not found, the id is 0 and the view gets height 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Gives activities a finish that depends on the API level, and passes transition starts on to
 * BaseActivity.
 */
package com.fenriren.android.boss.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;

public final class ActivityExitUtils {

    private ActivityExitUtils() {
    }

    // Finishes with the return transition on API 21+, else with the slide-back animation
    public static void exit(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.finishAfterTransition(activity);
        } else {
            activity.finish();
            // overridePendingTransition has to follow finish, so that these animations replace the
            // default exit animation.
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }

    // Starts with a shared-element transition on view, or a plain start when view is null
    public static void startActivityWithTransition(Activity activity, View view, String name, Intent intent) {
        // The argument order differs from BaseActivity's: name moves after intent, and -1 is
        // always passed as the last argument.
        BaseActivity.startActivityWithTransition(activity, view, intent, name, -1);
    }
}

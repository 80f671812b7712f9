/*
 * Keeps one process-wide list of activities so they can be closed together. Callers add activities
 * to the public list, and both finish methods walk it, calling finish on each activity that is not
 * already finishing.
 */
package com.fenriren.android.boss.utils.activity;

import android.app.Activity;

import com.fenriren.android.boss.modules.login.LoginActivity_;

import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    public List<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public final Boolean finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();

            }
        }
        return true;
    }

    public final void finishAllExceptLogin() {
        for (Activity activity : activities) {
            // Instances of LoginActivity_ are skipped and stay open.
            if (!(activity instanceof LoginActivity_) && !activity.isFinishing()) {
                activity.finish();
            }
        }

    }

}

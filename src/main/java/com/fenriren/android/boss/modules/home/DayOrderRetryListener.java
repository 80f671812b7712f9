/*
 * Connects the adapter's retry action to the day-order screen's loader.
 */
package com.fenriren.android.boss.modules.home;

import com.fenriren.android.boss.base.StatefulAdapter;

/**
 * Retry restarts as a first load, so the loading state is shown again.
 */
final class DayOrderRetryListener implements StatefulAdapter.OnRetryListener {
    private final DayOrderBaseActivity activity;

    DayOrderRetryListener(DayOrderBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Both loadOrders flags are false, which is the first-load call the class comment
        // describes.
        activity.loadOrders(false, false);
    }
}

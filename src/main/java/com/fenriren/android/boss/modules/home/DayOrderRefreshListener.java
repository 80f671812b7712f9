/*
 * Turns a swipe-to-refresh gesture into a reload of the day's orders from page 1. The reload keeps
 * the current list visible rather than switching the adapter to its loading state.
 */
package com.fenriren.android.boss.modules.home;

import android.support.v4.widget.SwipeRefreshLayout;

final class DayOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final DayOrderBaseActivity activity;

    DayOrderRefreshListener(DayOrderBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrders(false, true);
    }
}

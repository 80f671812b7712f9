/*
 * Answers a swipe-to-refresh by reloading only the statistics; unlike HomeActivity.refresh, it
 * does not rebuild the menu grid.
 */
package com.fenriren.android.boss.modules.home;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeActivity homeActivity;

    RefreshListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onRefresh() {
        homeActivity.loadStatistics();
    }
}

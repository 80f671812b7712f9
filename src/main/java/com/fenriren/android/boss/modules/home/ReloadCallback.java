/*
 * Retry hook given to the menu ItemAdapter: a retry rebuilds the menu through
 * HomeActivity.setupItems and leaves the statistics alone.
 */
package com.fenriren.android.boss.modules.home;

import com.fenriren.android.boss.base.StatefulAdapter;

final class ReloadCallback implements StatefulAdapter.OnRetryListener {
    final HomeActivity homeActivity;

    ReloadCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onRetry() {
        homeActivity.setupItems();
    }
}

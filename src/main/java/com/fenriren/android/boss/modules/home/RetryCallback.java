/*
 * Retry hook built from a StatisticsListener: a retry re-sends the statistics request through the
 * activity that listener holds.
 */
package com.fenriren.android.boss.modules.home;

import com.fenriren.android.boss.base.StatefulAdapter;

final class RetryCallback implements StatefulAdapter.OnRetryListener {
    final StatisticsListener parent;

    RetryCallback(StatisticsListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onRetry() {
        parent.homeActivity.loadStatistics();
    }
}

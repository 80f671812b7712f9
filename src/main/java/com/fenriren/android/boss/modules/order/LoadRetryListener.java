/*
 * Reloads the order list on retry as a plain load, so the same page is requested again and the
 * loading state is shown first.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.base.StatefulAdapter;

final class LoadRetryListener implements StatefulAdapter.OnRetryListener {
    final OrderListFragment fragment;

    LoadRetryListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadOrders(false, false);
    }
}

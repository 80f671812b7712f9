/*
 * Retry hook for the price screen's error state. It reruns loadGoods, which rebuilds the adapter
 * from a fresh goods response.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.base.StatefulAdapter;

final class PriceRetryListener implements StatefulAdapter.OnRetryListener {
    final OrderUpdatePriceActivity activity;

    PriceRetryListener(OrderUpdatePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadGoods();
    }
}

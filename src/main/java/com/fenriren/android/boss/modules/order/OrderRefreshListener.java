/*
 * Swipe-to-refresh hook: reloads the list from page 1 without switching the adapter to its loading
 * state.
 */
package com.fenriren.android.boss.modules.order;

import android.support.v4.widget.SwipeRefreshLayout;

final class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderListFragment fragment;

    OrderRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadOrders(false, true);
    }
}

/*
 * Links the fragment's pull-to-refresh gesture to loadAccounts(false, true), which reloads page 1
 * and replaces the rows without showing the adapter's loading state.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.support.v4.widget.SwipeRefreshLayout;

@SuppressWarnings("unused")
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final PaymentDaysFragment fragment;

    RefreshListener(PaymentDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadAccounts(false, true);
    }
}

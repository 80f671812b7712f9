/*
 * Lets the fragment's error state retry through loadAccounts(false, false), which resets to page 1
 * and shows the loading state again.
 */
package com.fenriren.android.boss.modules.paymentdays;

import com.fenriren.android.boss.base.StatefulAdapter;

@SuppressWarnings("unused")
final class PageRetryCallback implements StatefulAdapter.OnRetryListener {
    final PaymentDaysFragment fragment;

    PageRetryCallback(PaymentDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadAccounts(false, false);
    }
}

/*
 * Connects the adapter's retry action to PaymentDaysListActivity so a failed account list can be
 * loaded again.
 */
package com.fenriren.android.boss.modules.paymentdays;

import com.fenriren.android.boss.base.StatefulAdapter;

/**
 * A retry from the adapter's error footer reloads as a fresh request, not as the next page.
 */
final class AccountListRetryListener implements StatefulAdapter.OnRetryListener {

    final PaymentDaysListActivity activity;

    AccountListRetryListener(PaymentDaysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        // false is the flag value for the fresh request that the class comment describes.
        activity.requestAccountList(false);
    }
}

/*
 * Retries a search with the term and search fragment captured when onSearch built the adapter, so
 * the retry repeats that exact request.
 */
package com.fenriren.android.boss.modules.paymentdays;

import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.product.ProductSearchFragment;

@SuppressWarnings("unused")
final class SearchRetryCallback implements StatefulAdapter.OnRetryListener {

    final PaymentDaysActivity activity;
    final ProductSearchFragment productFragment;
    final String searchName;

    SearchRetryCallback(PaymentDaysActivity activity, ProductSearchFragment productFragment, String searchName) {
        this.activity = activity;
        this.productFragment = productFragment;
        this.searchName = searchName;
    }

    @Override
    public final void onRetry() {
        // searchAccounts uses the activity's current adapter field, which a later onSearch may
        // have replaced.
        activity.searchAccounts(productFragment, searchName);
    }
}

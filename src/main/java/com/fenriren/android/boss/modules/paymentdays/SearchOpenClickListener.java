/*
 * Opens search from the payment-days list. It sets PaymentDaysActivity.inSearch, clears the list
 * fragment's search term and puts a ProductSearchFragment set up for payment days into the
 * activity's container. The activity implements that fragment's SearchListener.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.product.ProductSearchFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressWarnings("unused")
final class SearchOpenClickListener implements View.OnClickListener {

    final PaymentDaysFragment fragment;

    SearchOpenClickListener(PaymentDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Set first, so that back presses and BackOrSearchClickListener return to the list instead
        // of exiting.
        PaymentDaysActivity.inSearch = true;
        fragment.searchName = "";
        ProductSearchFragment productFragment = ProductSearchFragment.newInstance("paymentDays", "账期搜索");

        // 更新fragment
        FragmentManager myFragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_up, R.anim.fragment_bottom_exist);
        // Uses the same container as the list, tagged "display", so only one of the two is shown
        // at a time.
        transaction.replace(R.id.container, productFragment, "result");
        // Added to the back stack like every other switch in this screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

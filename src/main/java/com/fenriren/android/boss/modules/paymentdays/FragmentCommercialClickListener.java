/*
 * Opens the account list for a shop tapped in PaymentDaysFragment's list, passing the row's
 * o_uc_code as the extra that PaymentDaysListActivity_ reads.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

@SuppressWarnings("unused")
final class FragmentCommercialClickListener implements RecycleItemEvents.OnItemClickListener {

    final PaymentDaysFragment fragment;

    FragmentCommercialClickListener(PaymentDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, Object data) {
        // The intent, the resources and the transition all go through the fragment's host
        // activity, so the fragment must be attached when the row is tapped.
        Intent intent = new Intent(fragment.getActivity(), PaymentDaysListActivity_.class);
        intent.putExtra("o_uc_code", ((AccountInfoEntity.Commercial) data).o_uc_code);
        ActivityExitUtils.startActivityWithTransition(fragment.getActivity(), view, fragment.getActivity().getResources().getString(R.string.transition_payment_days_simple), intent);
    }
}

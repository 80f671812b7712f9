/*
 * Opens the account list for a shop tapped in the activity's search results. The row's data is
 * cast to AccountInfoEntity.Commercial, and its o_uc_code becomes the extra that
 * PaymentDaysListActivity_ reads on creation.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

@SuppressWarnings("unused")
final class ActivityCommercialClickListener implements RecycleItemEvents.OnItemClickListener {

    final PaymentDaysActivity activity;

    ActivityCommercialClickListener(PaymentDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Object data) {
        Intent intent = new Intent(activity, PaymentDaysListActivity_.class);
        // The cast throws ClassCastException if the adapter ever passes another row type.
        intent.putExtra("o_uc_code", ((AccountInfoEntity.Commercial) data).o_uc_code);
        // The clicked view and the shared transition name let the opened screen animate from this
        // row.
        ActivityExitUtils.startActivityWithTransition(activity, view, activity.getResources().getString(R.string.transition_payment_days_simple), intent);
    }
}

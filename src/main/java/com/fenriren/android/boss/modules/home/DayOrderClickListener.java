/*
 * Opens the day-order screen when a row is tapped, reaching the host activity through the
 * StatisticsListener it was built with; the tapped view is the shared element of the transition.
 */
package com.fenriren.android.boss.modules.home;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

final class DayOrderClickListener implements RecycleItemEvents.OnItemClickListener {
    final StatisticsListener parent;

    DayOrderClickListener(StatisticsListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(View view, Object data) {
        // The data argument is ignored, so every tapped row opens the same screen.
        Intent i = new Intent(parent.homeActivity, DayOrderActivity_.class);
        ActivityExitUtils.startActivityWithTransition(parent.homeActivity, view, parent.homeActivity.getResources().getString(R.string.transition_day_order), i);
    }
}

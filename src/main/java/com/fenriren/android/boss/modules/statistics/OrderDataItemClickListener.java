/*
 * Reacts to a tap on a month list row by posting the row's entity on the default EventBus and then
 * closing the month screen.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.fenriren.android.boss.base.EventMessage;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

import de.greenrobot.event.EventBus;

final class OrderDataItemClickListener implements RecycleItemEvents.OnItemClickListener {
	@Override
	public final void onItemClick(View view, Object object) {
		// Any object that is not an OrderDataEntity, null included, is ignored and the screen
		// stays open.
		if (object == null || !(object instanceof OrderDataEntity)) {
			return;
		}
		// The post comes before finish(), so subscribers receive the entity while the screen is
		// closing.
		EventBus.getDefault().post(new EventMessage(object));
		activity.finish();
	}

	OrderDataItemClickListener(StatisticsMonthActivity activity) {
		this.activity = activity;
	}

	final StatisticsMonthActivity activity;

}

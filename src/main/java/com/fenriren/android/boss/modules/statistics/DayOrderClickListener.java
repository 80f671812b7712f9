/*
 * Opens the daily order screen for the day selected in whichever calendar view is active. The day
 * goes in as an extra, and the screen starts with a transition bound to filterLayout and the
 * transition_day_order name.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.home.DayOrderActivity_;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DayOrderClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		// The calendar time in milliseconds is divided by 1000 with integer division, e.g.
		// 1500000000123 gives "1500000000".
		String timeStamp = "" + ((activity.useWeekStrip ? activity.weekStrip.getSelectedDate() : activity.monthGrid.getSelectedDate()).getCalendar()
					.getTimeInMillis() / 1000);
		// 传日期到每日订单统计页
		Intent intent = DayOrderActivity_.newIntentBuilder(activity).intent;
		// The receiver gets whole seconds under the key "date" as a String, not a number.
		intent.putExtra("date", timeStamp);
		ActivityExitUtils.startActivityWithTransition(activity, activity.filterLayout,
				activity.getString(R.string.transition_day_order), intent);
	}

	DayOrderClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}

	final StatisticsMoneyActivity_ activity;
}

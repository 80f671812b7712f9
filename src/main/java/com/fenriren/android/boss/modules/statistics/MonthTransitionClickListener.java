/*
 * Opens the monthly statistics screen on tap. It passes the day selected in the active calendar
 * view, the week strip when useWeekStrip is set and the month grid otherwise. The screen starts
 * with a transition tied to monthText and the transition__img name.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class MonthTransitionClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Picks the view the user is looking at, so the month screen opens on the same day that is
		// highlighted.
		CalendarDay day = activity.useWeekStrip ? activity.weekStrip.getSelectedDate() :
				activity.monthGrid.getSelectedDate();
		// The intent is built from the base context, while the transition itself is started from
		// the activity.
		Intent intent = StatisticsMonthActivity_.intentFor(activity.getBaseContext()).setCalendarDay(day).intent;
		ActivityExitUtils.startActivityWithTransition(activity, activity.monthText,
				activity.getString(R.string.transition__img), intent);
	}

	MonthTransitionClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}

	final StatisticsMoneyActivity_ activity;
}

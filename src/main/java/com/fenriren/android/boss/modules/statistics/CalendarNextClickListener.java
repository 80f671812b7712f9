/*
 * Reports the click to NBSEventTrace, then calls performClick on nextButton of the week strip when
 * the activity's useWeekStrip is set, or of the month grid otherwise, so the calendar does the
 * paging itself.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Forwards the click to the next button of the calendar that shows (the week strip or the month grid).
 */
final class CalendarNextClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		(activity.useWeekStrip ? activity.weekStrip : activity.monthGrid).nextButton.performClick();
	}

	CalendarNextClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}

	final StatisticsMoneyActivity_ activity;
}

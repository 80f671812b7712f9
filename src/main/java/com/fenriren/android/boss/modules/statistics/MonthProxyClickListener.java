package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Forwards the click to the week calendar's next button.
 */
final class MonthProxyClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.weekCalendar.nextButton.performClick();
	}

	MonthProxyClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}

	final StatisticsMoneyActivity_ activity;
}

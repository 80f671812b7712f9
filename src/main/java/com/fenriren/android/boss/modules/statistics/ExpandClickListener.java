/*
 * Handles taps on the expand arrow. When the bar is collapsed and no expand/collapse is running,
 * it marks the activity busy, expands the bar with animation and smooth-scrolls the nested content
 * to openMonthArrow.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Expands the app bar, or if it is already expanded, forwards to closeMonthArrow's click.
 */
final class ExpandClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// While busy is true and the bar is collapsed, neither branch runs, so repeated taps
		// during the animation are dropped.
		if (!activity.busy && !activity.appBarBehavior.isExpanded()) {
			activity.busy = true;
			activity.appBar.setExpanded(true, true);
			activity.nestChildBehavior.smoothScrollToView(activity.openMonthArrow, activity.scrollView);
		} else if (activity.appBarBehavior.isExpanded()) {
			// The busy flag is not checked here.
			activity.closeMonthArrow.performClick();
		}
	}

	ExpandClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}

	final StatisticsMoneyActivity_ activity;
}

/*
 * Handles taps on the collapse arrow. When the bar is expanded and no expand/collapse is running,
 * it marks the activity busy, collapses the bar with animation and smooth-scrolls the nested
 * content to closeMonthArrow.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Collapses the app bar, or if it is already collapsed, forwards to openMonthArrow's click.
 */
final class CollapseClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// While busy is true and the bar is expanded, neither branch runs, so repeated taps during
		// the animation are dropped.
		if (!activity.busy && activity.appBarBehavior.isExpanded()) {
			activity.busy = true;
			activity.appBar.setExpanded(false, true);
			activity.nestChildBehavior.smoothScrollToView(activity.closeMonthArrow, activity.scrollView);
		} else if (!activity.appBarBehavior.isExpanded()) {
			// The busy flag is not checked here.
			activity.openMonthArrow.performClick();
		}
	}

	CollapseClickListener(StatisticsMoneyActivity_ activity) {
		this.activity = activity;
	}
	final StatisticsMoneyActivity_ activity;
}
